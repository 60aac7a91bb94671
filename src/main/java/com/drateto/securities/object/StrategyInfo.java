package com.drateto.securities.object;

import java.util.ArrayList;
import java.util.List;

/**
 * The option strategies of the settings, in two lists: the single-leg ones (sub-type "1") and the
 * combinations. Each list is in file order, and a code is a list's key at the same position.
 */
public class StrategyInfo {
    private static StrategyInfo instance;

    private final List<StrategyDetailInfo> singles = new ArrayList<StrategyDetailInfo>();
    private final List<StrategyDetailInfo> combos = new ArrayList<StrategyDetailInfo>();

    public static synchronized StrategyInfo getInstance() {
        if (instance == null) {
            instance = new StrategyInfo();
        }
        return instance;
    }

    /** Adds a strategy; one with a code already listed replaces it. */
    public void addDetail(StrategyDetailInfo detail) {
        List<StrategyDetailInfo> list = detail.getSubType().equals("1") ? singles : combos;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getCode().equals(detail.getCode())) {
                list.set(i, detail);
                return;
            }
        }
        list.add(detail);
    }

    private static Object[] codes(List<StrategyDetailInfo> list) {
        Object[] codes = new Object[list.size()];
        for (int i = 0; i < codes.length; i++) {
            codes[i] = list.get(i).getCode();
        }
        return codes;
    }

    public Object[] getFirstKeys() {
        return codes(singles);
    }

    public StrategyDetailInfo getFirstDetail(int index) {
        return singles.get(index);
    }

    public Object[] getSecondKeys() {
        return codes(combos);
    }

    public StrategyDetailInfo getSecondDetail(int index) {
        return combos.get(index);
    }
}
