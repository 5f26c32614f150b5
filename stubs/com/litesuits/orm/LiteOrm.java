// Stands in for LiteSuits ORM's LiteOrm; the app only names the type.
package com.litesuits.orm;

public abstract class LiteOrm {
}
