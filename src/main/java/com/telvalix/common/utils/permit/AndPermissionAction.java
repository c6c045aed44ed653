/*
 * Permission-result callback; both methods default to doing nothing.
 */
package com.telvalix.common.utils.permit;

public interface AndPermissionAction {

    default void onGranted(){}

    default void onDenied(){}
}
