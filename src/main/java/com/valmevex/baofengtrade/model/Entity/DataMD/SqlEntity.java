/*
 * Declares no fields or methods and only implements Serializable.
 */
package com.valmevex.baofengtrade.model.Entity.DataMD;

import java.io.Serializable;

public class SqlEntity implements Serializable {
}
