/*
 * Two distinct module-internal integer constants: TYPE_HEADER is 0 and TYPE_ENTRY is 1.
 */
@file:JvmName("GuideFragmentKt")

package com.dalvedex.app.presentation.ui.guide

internal const val TYPE_HEADER = 0

internal const val TYPE_ENTRY = 1
