/*
 * Empty response type passed to handler callbacks; it carries no data.
 */
package jp.co.renvevel.apppot.stew;

public class APResponse {
}
