/*
 * TasksResponse fixed to KeyTemplateHolder as a concrete, non-generic class.
 */
package com.brivelia.internal;

public class KeyTemplateRepository extends TasksResponse<KeyTemplateHolder> {}
