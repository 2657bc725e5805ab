package com.cytavex.actor.adapter;

/**
 * Only declared as a field type in GroupSquareFragment; nothing creates or uses one.
 */
public class MyfatieAdapter {
}
