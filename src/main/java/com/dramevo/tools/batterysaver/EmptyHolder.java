package com.dramevo.tools.batterysaver;

/**
 * It has no members, and being final it cannot be subclassed.
 */
public final class EmptyHolder {
}
