/*
 * Lets any Context reach the shared database helper through its application context.
 */
@file:JvmName("MySqlHelperKt")

package evriro.missingletters

import android.content.Context

fun Context.getDatabase() = MySqlHelper.getInstance(applicationContext)
