/*
 * Holds one integer lock status, and is Serializable so it can be passed whole.
 */
package com.evvotia.common.beans.store

import java.io.Serializable

data class StoreLockStatus(val status: Int) : Serializable {


}
