/*
 * Turns fixed UUID strings into seed participant records and message ids, and runs the per-job
 * message seeding in sequence.
 */
package com.dalvedex.app.data.seeder

import com.dalvedex.app.domain.model.JobParticipant
import com.dalvedex.app.domain.model.enums.RoleInJob
import java.util.UUID

class MockDataSeeder {

    /**
     * UUID.fromString throws IllegalArgumentException on a malformed string, so a bad literal
     * stops the seeding.
     */
    private fun part(uuid: String, jobId: UUID, userId: UUID, role: RoleInJob) =
        JobParticipant(UUID.fromString(uuid), jobId, userId, role)

    private fun msg(uuid: String) = UUID.fromString(uuid)

    // Seeds the messages of each job one after another.
    private suspend fun seedMessages() {
        seedJob1Messages()
        seedJob2Messages()
        seedJob3Messages()
        seedJob4Messages()
        seedJob5Messages()
    }
}
