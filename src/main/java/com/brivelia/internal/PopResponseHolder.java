/*
 * Named subclass that fixes TasksResponse's type argument to PopResponse.
 */
package com.brivelia.internal;

public class PopResponseHolder extends TasksResponse<PopResponse> {
}
