/*
 * Declares an empty class with no fields or methods; unlike its neighbours it does not implement
 * Serializable.
 */
package com.cytavex.actor.bean;

public class JuzuEntity {
}
