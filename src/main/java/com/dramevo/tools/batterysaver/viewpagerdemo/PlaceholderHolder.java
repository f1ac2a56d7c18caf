package com.dramevo.tools.batterysaver.viewpagerdemo;

/**
 * Empty package-private class; it declares no fields or methods.
 */
class PlaceholderHolder {
}
