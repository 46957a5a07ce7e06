package com.brivelia.internal;

/**
 * Status of an issuance process that has finished.
 */
public class FinishedState extends BaseResponse {
}
