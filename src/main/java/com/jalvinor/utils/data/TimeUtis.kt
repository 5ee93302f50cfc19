/*
 * Declares an empty singleton object with no members.
 */
package com.jalvinor.utils.data

object TimeUtis
