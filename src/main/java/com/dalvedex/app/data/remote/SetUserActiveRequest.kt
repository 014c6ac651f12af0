package com.dalvedex.app.data.remote

import kotlinx.serialization.Serializable

/** بدنهٔ درخواست تغییر وضعیّت فعال بودن کاربر */
@Serializable
data class SetUserActiveRequest(val active: Boolean)
