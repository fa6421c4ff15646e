package com.renlanor.instant.hd;

/**
 * No attribute IDs are declared, so nothing can reference an entry here.
 */
public final class R$attr {
}
