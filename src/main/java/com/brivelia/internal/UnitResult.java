/*
 * Empty BaseResponse subclass with no fields of its own.
 */
package com.brivelia.internal;

public class UnitResult extends BaseResponse {

}
