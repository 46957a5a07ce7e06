/*
 * Empty abstract base that ErrorResponse and UnitResult extend; it declares no members.
 */
package com.brivelia.internal;

public abstract class BaseResponse {

}
