package com.valmevex.baofengtrade.appbase;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
