/*
 * Declares four enum constants, with ordinals 0 to 3 in declaration order.
 */
package com.drateto.finance.core.object;

public enum OrderType
{
    SO,
    FO,
    GO,
    EO;
}
