@file:JvmName("GuideFragmentKt")

package com.dalvedex.app.presentation.ui.guide

/**
 * Must differ from TYPE_ENTRY to keep row kinds distinguishable.
 */
private const val TYPE_HEADER = 0

private const val TYPE_ENTRY = 1
