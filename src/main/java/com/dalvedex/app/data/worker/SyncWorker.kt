package com.dalvedex.app.data.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

/**
 * WorkManager sistemi aracılığıyla planlanabilmesi için temel altyapı kurgulanmıştır.
 */
class SyncWorker(
    context: Context,
    params: WorkerParameters
) : Worker(context, params) {

    /**
     * Always reports success, so WorkManager never retries or fails this work.
     */
    override fun doWork(): Result {
        return Result.success()
    }
}
