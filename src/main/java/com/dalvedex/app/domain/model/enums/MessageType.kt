/*
 * Content kinds a message can carry, from plain text to forms and documents.
 */
package com.dalvedex.app.domain.model.enums

enum class MessageType { TEXT, PHOTO, VOICE, PROGRESS, SYSTEM, FORM, DOCUMENT }
