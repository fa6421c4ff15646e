package com.renlanor.instant.hd;

public final class R {
}
