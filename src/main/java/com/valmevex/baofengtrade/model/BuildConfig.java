package com.valmevex.baofengtrade.model;

public final class BuildConfig {
}
