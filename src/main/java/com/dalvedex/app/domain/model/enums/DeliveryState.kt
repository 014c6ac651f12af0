/*
 * Delivery stages, listed from pending through sending and sent to seen, plus failure.
 */
package com.dalvedex.app.domain.model.enums

enum class DeliveryState {
    PENDING,
    SENDING,
    SENT,
    SEEN,
    FAILED
}
