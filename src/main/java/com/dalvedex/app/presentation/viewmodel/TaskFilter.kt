/*
 * Enumerates three task filter choices: all, pending and completed.
 */
package com.dalvedex.app.presentation.viewmodel

enum class TaskFilter { ALL, PENDING, COMPLETED }
