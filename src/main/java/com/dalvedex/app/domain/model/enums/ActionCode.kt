/*
 * Lists the action codes, grouped by domain under section comments, each named with a domain
 * prefix such as AUTH_, JOB_ or PROFIT_LOSS_. The companion's fromName resolves a string to a code
 * by a case-insensitive match on the constant name and returns null when nothing matches, so names
 * read from storage or the network can be turned back into codes without throwing.
 */
package com.dalvedex.app.domain.model.enums

@Suppress("unused")
enum class ActionCode {
    // ── Auth ──
    AUTH_LOGIN,
    AUTH_LOGOUT,
    AUTH_TOKEN_REFRESH,
    AUTH_OTP_REQUEST,
    AUTH_OTP_VERIFY,

    // ── Jobs ──
    JOB_CREATE,
    JOB_UPDATE,
    JOB_DELETE,
    JOB_STATUS_CHANGE,
    JOB_ASSIGN_PERSONNEL,
    JOB_REMOVE_PERSONNEL,

    // ── Tasks ──
    TASK_CREATE,
    TASK_UPDATE,
    TASK_DELETE,
    TASK_STATUS_CHANGE,
    TASK_ASSIGN,

    // ── Users ──
    USER_CREATE,
    USER_UPDATE,
    USER_DELETE,
    USER_INVITE,
    USER_ROLE_CHANGE,

    // ── Chat ──
    CHAT_SEND_MESSAGE,

    // ── Forms ──
    FORM_TEMPLATE_CREATE,
    FORM_TEMPLATE_UPDATE,
    FORM_TEMPLATE_DELETE,
    FORM_SUBMIT,
    FORM_APPROVE,
    FORM_REJECT,

    // ── Alarms ──
    TRIGGER_CREATE,
    TRIGGER_UPDATE,
    TRIGGER_DELETE,
    TRIGGER_FIRE,

    // ── Leaves ──
    LEAVE_REQUEST,
    LEAVE_APPROVE,
    LEAVE_REJECT,
    LEAVE_CANCEL,

    // ── Calendar ──
    CALENDAR_EVENT_CREATE,
    CALENDAR_EVENT_UPDATE,
    CALENDAR_EVENT_DELETE,

    // ── Check-in/out ──
    CHECKIN_IN,
    CHECKIN_OUT,

    // ── Permissions ──
    PERMISSION_UPDATE,

    // ── Profit/Loss ──
    PROFIT_LOSS_CREATE,
    PROFIT_LOSS_UPDATE,
    PROFIT_LOSS_STATUS_CHANGE,
    PROFIT_LOSS_DELETE,

    // ── Organization ──
    ORG_UPDATE,
    ORG_SETTINGS_CHANGE,

    // ── Media ──
    MEDIA_UPLOAD,
    MEDIA_DELETE,

    // ── System ──
    SYSTEM_SYNC,
    SYSTEM_ERROR,
    ;

    companion object {
        /**
         * Linear scan over entries: for example "job_create" and "Job_Create" both give
         * JOB_CREATE, while an empty or unknown string gives null.
         */
        fun fromName(name: String): ActionCode? =
            entries.find { it.name.equals(name, ignoreCase = true) }
    }
}
