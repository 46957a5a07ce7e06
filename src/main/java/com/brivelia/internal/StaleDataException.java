/*
 * Checked exception with no fields or message; only its type carries meaning.
 */
package com.brivelia.internal;

public class StaleDataException extends Exception
{

}
