/*
 * Declares an interface with no members, so implementing it adds no constants or methods.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

public interface AppIDConstants {
}
