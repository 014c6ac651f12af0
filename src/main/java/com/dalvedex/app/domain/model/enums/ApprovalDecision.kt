/*
 * Two-valued outcome of a review: either approved or rejected.
 */
package com.dalvedex.app.domain.model.enums

enum class ApprovalDecision {
    APPROVED, REJECTED
}
