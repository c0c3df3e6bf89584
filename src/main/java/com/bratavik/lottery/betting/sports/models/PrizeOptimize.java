/*
 * Splits a bet amount into per-unit multiples under one of four strategies, each aiming at a
 * different shape of prize totals. The constructor pulls each unit's prize from an OptimizeSource
 * and sorts the units by ascending prize. Each getter validates the amount and wraps that sorted
 * list in a strategy object. That object's optimize() returns multiples indexed in the source's
 * own order, or null when interrupted. Each multiple costs 2 of the amount and every unit starts
 * with one, so the strategies only place the surplus; BaseOptimize holds the shared counters, the
 * reorder step that keeps a list sorted by total prize, and the mapping back to source order.
 */
package com.bratavik.lottery.betting.sports.models;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class PrizeOptimize {
    /**
     * Units sorted by ascending prize per unit; the strategy objects read this list but never
     * modify it.
     */
    private final List<Item> itemList;

    /**
     * Supplies the unit count and each unit's prize; both are queried only during construction,
     * with this instance passed in before its list is complete.
     */
    public interface OptimizeSource {
        int contentLength(PrizeOptimize prizeOptimize);
        double prizeOfUnit(PrizeOptimize prizeOptimize, int index);
    }

    public PrizeOptimize(OptimizeSource optimizeSource) {
        int contentLength = optimizeSource.contentLength(this);
        itemList = new ArrayList<Item>(contentLength);
        for (int i = 0; i < contentLength; i++) {
            itemList.add(new Item(i, optimizeSource.prizeOfUnit(this, i)));
        }
        // Collections.sort is stable, so units with equal prizes keep their source order; the
        // strategies rely on this ascending order to find the lowest- and highest-prize units at
        // the two ends.
        Collections.sort(itemList);
    }

    public Optimize getOptimizeOfBalance(int amount) throws OptimizeException {
        checkAmount(amount);
        return new OptimizeOfBalance(amount, itemList);
    }

    public Optimize getOptimizeOfConservative(int amount) throws OptimizeException {
        checkAmount(amount);
        return new OptimizeOfConservative(amount, itemList);
    }

    public Optimize getOptimizeOfDarkHorse(int amount) throws OptimizeException {
        checkAmount(amount);
        return new OptimizeOfDarkHorse(amount, itemList);
    }

    /**
     * Break-even indexes are checked against the unit count and then used as positions in the
     * prize-sorted list, not as source indexes.
     */
    public Optimize getOptimizeOfBreakEven(int amount, List<Integer> breakEvenIndexList) throws OptimizeException {
        checkAmount(amount);
        if (breakEvenIndexList == null || breakEvenIndexList.isEmpty()) {
            throw new OptimizeException("进行保本优化前，请先选择需要保本的单注，再操作优化.");
        }
        final int max = itemList.size();
        for (int value : breakEvenIndexList) {
            if (value < 0 || value >= max) {
                throw new OptimizeException("保本单注不正确.");
            }
        }
        return new OptimizeOfBreakEven(amount, itemList, breakEvenIndexList);
    }

    /**
     * Each unit needs at least one multiple at 2 per multiple, so the amount must be even and at
     * least twice the unit count; for example, with 3 units, 5 fails as odd, 4 fails as only 2
     * multiples, and 6 passes.
     */
    private void checkAmount(int amount) throws OptimizeException {
        if (amount % 2 != 0) {
            throw new OptimizeException("投注金额必须是2的倍数.");
        } else if (amount / 2 < itemList.size()) {
            throw new OptimizeException(String.format("投注金额必须大于或等于%d元.", itemList.size() * 2));
        }
    }

    /**
     * Per-run mutable view of one unit: its multiple and the cached total prize, prizeOfUnit times
     * multiple, recomputed on every change.
     */
    private static final class OptimizeItem {
        private final Item item;
        private int multiple;
        private double totalPrize;

        public OptimizeItem(Item item) {
            this.item = item;
        }

        public void multipleAdd(int value) {
            multiple += value;
            totalPrize = item.getPrizeOfUnit() * multiple;
        }

        public Item getItem() {
            return item;
        }

        public int getMultiple() {
            return multiple;
        }

        public double getTotalPrize() {
            return totalPrize;
        }

        /**
         * Total the unit would reach with one more multiple, used to test a step before taking it.
         */
        public double peekNextTotalPrize() {
            return totalPrize + item.getPrizeOfUnit();
        }
    }

    /**
     * Immutable unit holding its source index, used to write results back, and its prize per
     * multiple; ordering looks at the prize only, so equal prizes compare as 0.
     */
    private static final class Item implements Comparable {
        private final int index;
        private final double prizeOfUnit;

        public Item(int index, double prizeOfUnit) {
            this.index = index;
            this.prizeOfUnit = prizeOfUnit;
        }

        public int getIndex() {
            return index;
        }

        public double getPrizeOfUnit() {
            return prizeOfUnit;
        }


        @Override
        public int compareTo(Object o) {
            Item that = (Item) o;
            if (prizeOfUnit > that.prizeOfUnit) {
                return 1;
            }
            if (prizeOfUnit < that.prizeOfUnit) {
                return -1;
            }
            return 0;
        }
    }

    public static final class OptimizeException extends Exception {
        public OptimizeException(String detailMessage) {
            super(detailMessage);
        }
    }

    public interface Optimize {
        int[] optimize();
        void interrupt();
    }

    /**
     * Shared state of one optimisation run: the units in prize order with their multiples, and the
     * count of multiples not yet placed. The constructor gives every unit one multiple, so the
     * remaining count starts at amount / 2 minus the unit count, never negative after checkAmount;
     * amount 20 with 3 units leaves 7.
     */
    private abstract static class BaseOptimize implements Optimize {
        protected final int amount;
        private final OptimizeItem[] optimizeItemArray;
        private int multipleOfRemain;
        /**
         * Set by interrupt(), possibly from another thread; the loops poll it, and getResult then
         * returns null.
         */
        protected volatile boolean interrupted;

        protected BaseOptimize(int amount, List<Item> itemList) {
            this.amount = amount;
            this.multipleOfRemain = amount / 2;
            optimizeItemArray = new OptimizeItem[itemList.size()];
            final int max = itemList.size();
            for (int i = 0; i < max; i++) {
                OptimizeItem optimizeItem = new OptimizeItem(itemList.get(i));
                optimizeItemArray[i] = optimizeItem;
                multipleAdd(optimizeItem, 1);
            }
        }

        protected int getOptimizeIteArrayLength() {
            return optimizeItemArray.length;
        }

        protected OptimizeItem getOptimizeItem(int index) {
            if (index < 0 || index >= optimizeItemArray.length) {
                throw new ArrayIndexOutOfBoundsException(index);
            }
            return optimizeItemArray[index];
        }

        @Override
        public void interrupt() {
            this.interrupted = true;
        }

        /**
         * Every change to a multiple goes through here so the remaining count stays in step with
         * the items.
         */
        protected void multipleAdd(OptimizeItem optimizeItem, int value) {
            optimizeItem.multipleAdd(value);
            this.multipleOfRemain -= value;
        }

        protected int getMultipleOfRemain() {
            return multipleOfRemain;
        }

        /**
         * Moves an item whose total has just grown forward in a list kept in ascending total
         * order, with ties putting the smaller prize per unit first, and returns its new position.
         * It scans from the next position for the first item the modified one should precede; if
         * that is the very next item, nothing moves. Example: totals [4,5,6,9] with position 0
         * raised to 7 stops at the 9 (position 3), removes position 0 and inserts at 2, giving
         * [5,6,7,9] and returning 2. Items only move forward, so the total must not have dropped.
         */
        protected int reorder(List<OptimizeItem> optimizeItemList, int modifyIndex, OptimizeItem modifyItem) {
            int modifyTo = optimizeItemList.size();
            final double totalPrize = modifyItem.getTotalPrize();
            final double prizeOfUnit = modifyItem.getItem().getPrizeOfUnit();
            final int start = modifyIndex + 1;
            final int max = optimizeItemList.size();
            OptimizeItem item;
            for (int i = start; i < max; i++) {
                item = optimizeItemList.get(i);
                final double holderTotalPrize = item.getTotalPrize();
                if (!(totalPrize > holderTotalPrize)) {
                    if (totalPrize == holderTotalPrize) {
                        if (!(prizeOfUnit > item.getItem().getPrizeOfUnit())) {
                            modifyTo = i;
                            break;
                        }
                    } else {
                        modifyTo = i;
                        break;
                    }
                }
            }
            if (modifyTo <= start) {
                return modifyIndex;
            }
            OptimizeItem removedItem = optimizeItemList.remove(modifyIndex);
            // Removing first shifts later items left by one, hence the decrement before inserting.
            optimizeItemList.add(--modifyTo, removedItem);
            return modifyTo;
        }

        /**
         * Writes each multiple at its unit's source index, undoing the prize sort.
         */
        protected int[] getResult() {
            if (interrupted) {
                return null;
            }
            int[] result = new int[optimizeItemArray.length];
            for (OptimizeItem item : optimizeItemArray) {
                result[item.getItem().getIndex()] = item.getMultiple();
            }
            return result;
        }
    }

    /**
     * Base for the conservative and dark-horse strategies. It first raises the low-prize units one
     * multiple at a time until each unit's total reaches the amount or the surplus runs out. Any
     * multiples still left are spread evenly over the units the subclass selects.
     */
    private abstract static class BaseOptimizeOfBreakEven extends BaseOptimize {
        protected BaseOptimizeOfBreakEven(int amount, List<Item> itemList) {
            super(amount, itemList);
        }

        @Override
        public int[] optimize() {
            if (interrupted) {
                return null;
            }
            if (getMultipleOfRemain() == 0) {
                return getResult();
            }

            // 先操作保本算法
            doBreakEven();
            if (interrupted) {
                return null;
            }

            if (getMultipleOfRemain() > 0) {
                // 将余注平均进行分配
                List<OptimizeItem> specialOptimizeItemList = getSpecialOptimizeItemList();
                final int max = specialOptimizeItemList.size();
                // Even split with the remainder going to the first units: 7 left over 3 units
                // gives 3, 2, 2; 2 left over 3 units gives 1, 1 and the loop stops before the
                // third.
                final int average = getMultipleOfRemain() / max;
                int remain = getMultipleOfRemain() % max;
                for (OptimizeItem item : specialOptimizeItemList) {
                    multipleAdd(item, remain-- > 0 ? average + 1 : average);
                    if (getMultipleOfRemain() == 0) {
                        break;
                    }
                }
            }
            return getResult();
        }

        /**
         * Every unit still has multiple 1 here, so totals equal unit prizes and follow the sorted
         * order; collecting stops at the first unit already at or above the amount because every
         * later one is too.
         */
        private void doBreakEven() {
            // 保本
            List<OptimizeItem> breakEvenList = new LinkedList<OptimizeItem>();
            final int max = getOptimizeIteArrayLength();
            for (int i = 0; i < max; i++) {
                OptimizeItem item = getOptimizeItem(i);
                // 单注奖金已不低于投注金额时，不再对其及之后的单注进行保本优化.
                if (item.getTotalPrize() >= amount) {
                    break;
                }
                breakEvenList.add(item);
            }
            if (breakEvenList.isEmpty()) {
                return;
            }
            // Always raises the lowest total in the list: after each step the raised item is
            // dropped once it reaches the amount, or otherwise re-sorted by reorder, and the head
            // is read again. The loop ends when all listed units break even or the multiples run
            // out, leaving the rest below the amount.
            OptimizeItem modifyItem = breakEvenList.get(0);
            while (getMultipleOfRemain() > 0) {
                if (interrupted) {
                    return;
                }
                multipleAdd(modifyItem, 1);
                if (modifyItem.getTotalPrize() >= amount) {
                    breakEvenList.remove(0);
                    if (breakEvenList.isEmpty()) {
                        break;
                    }
                    modifyItem = breakEvenList.get(0);
                } else {
                    if (interrupted) {
                        return;
                    }
                    int targetIndex = reorder(breakEvenList, 0, modifyItem);
                    // A nonzero position means the raised item moved back, so a different item now
                    // holds the lowest total.
                    if (targetIndex != 0) {
                        modifyItem = breakEvenList.get(0);
                    }
                }
            }
        }

        /**
         * Units that receive the multiples left over after break-even.
         */
        protected abstract List<OptimizeItem> getSpecialOptimizeItemList();
    }

    /**
     * Keeps totals close together: each step raises one unit by one multiple, chosen to keep the
     * gap between the highest and lowest totals small. subList holds the included units in
     * ascending total order, and optimizeItemOfMin and optimizeItemOfMax track its two ends.
     */
    private static class OptimizeOfBalance extends BaseOptimize {
        private List<OptimizeItem> subList;
        private OptimizeItem optimizeItemOfMin;
        private OptimizeItem optimizeItemOfMax;

        private OptimizeItem currentOptimizeItem;
        private int currentIndex;

        private OptimizeOfBalance(int amount, List<Item> itemList) {
            this(amount, itemList, null);
        }

        /**
         * Positions in excludeIndexList are left out of the balancing but still report their
         * multiples in the result.
         */
        private OptimizeOfBalance(int amount, List<Item> itemList, List<Integer> excludeIndexList) {
            super(amount, itemList);
            final List<OptimizeItem> subList = new LinkedList<OptimizeItem>();
            final int end = getOptimizeIteArrayLength();
            for (int i = 0; i < end; i++) {
                if (excludeIndexList == null || !excludeIndexList.contains(i)) {
                    subList.add(getOptimizeItem(i));
                }
            }
            this.subList = subList;
            if (!this.subList.isEmpty()) {
                optimizeItemOfMin = subList.get(0);
                optimizeItemOfMax = subList.get(subList.size() - 1);
            }
        }

        public int[] optimize() {
            // With every unit excluded nothing can be balanced and null is returned; with one unit
            // left, it takes all remaining multiples.
            if (subList.isEmpty()) {
                return null;
            } else if (subList.size() == 1) {
                if (getMultipleOfRemain() > 0) {
                    multipleAdd(subList.get(0), getMultipleOfRemain());
                }
                return getResult();
            }
            while (getMultipleOfRemain() > 0) {
                if (interrupted) {
                    return null;
                }
                selectMinRange();
                if (interrupted) {
                    return null;
                }
                addMultipleToCurrentItem();
            }
            return getResult();
        }

        /**
         * Only the raised item can move, so only it can become the new maximum, and the minimum
         * changes only when the head moved away.
         */
        private void addMultipleToCurrentItem() {
            multipleAdd(currentOptimizeItem, 1);
            int targetIndex = reorder(subList, currentIndex, currentOptimizeItem);
            if (targetIndex != currentIndex) {
                if (currentIndex == 0) {
                    optimizeItemOfMin = subList.get(0);
                }
                if (targetIndex == subList.size() - 1) {
                    optimizeItemOfMax = currentOptimizeItem;
                }
            }
        }

        /**
         * Chooses the unit for the next step, defaulting to the head, the lowest total. The head
         * is kept whenever raising it does not pass the current maximum, since then the spread
         * cannot grow.
         */
        private void selectMinRange() {
            currentIndex = 0;
            currentOptimizeItem = optimizeItemOfMin;
            double totalPrizeOfLessCurrentIndex = 0;
            final double minIndexTotalPrize = optimizeItemOfMin.peekNextTotalPrize();
            final double maxIndexTotalPrize = optimizeItemOfMax.getTotalPrize();
            if (minIndexTotalPrize > maxIndexTotalPrize) {
                // Raising the head would make it the new top, so the resulting spread is its next
                // total minus the second total, which becomes the minimum; maxRange is the current
                // spread.
                double firstDifference = minIndexTotalPrize - subList.get(1).getTotalPrize();
                double maxRange = maxIndexTotalPrize - optimizeItemOfMin.getTotalPrize();
                double difference = firstDifference;
                if (difference > maxRange) {
                    final int max = subList.size();
                    boolean reachedEnd = true;
                    // Looks for a cheaper step. The first unit that can be raised without passing
                    // the maximum is taken at once. Otherwise each candidate's spread is its next
                    // total minus the head's total, and the smallest seen so far is kept.
                    for (int i = 1; i < max; i++) {
                        if (interrupted) {
                            return;
                        }
                        OptimizeItem item = subList.get(i);
                        totalPrizeOfLessCurrentIndex = item.peekNextTotalPrize();
                        if (!(totalPrizeOfLessCurrentIndex > maxIndexTotalPrize)) {
                            currentIndex = i;
                            currentOptimizeItem = item;
                            reachedEnd = false;
                            break;
                        }
                        difference = totalPrizeOfLessCurrentIndex - optimizeItemOfMin.getTotalPrize();
                        if (difference >= firstDifference) {
                            continue;
                        }
                        firstDifference = difference;
                        currentIndex = i;
                        currentOptimizeItem = item;
                    }
                    // 遍历完仍未找到时，以最小差值作为比较范围
                    if (reachedEnd) {
                        maxRange = firstDifference;
                    }
                    // Lookahead when the choice lies strictly inside the list and more than one
                    // multiple remains. Raising the lowest positions 0..i together may keep the
                    // spread within maxRange, measured as the highest of their next totals minus
                    // the total at position i + 1. The scan is capped by the remaining count, so
                    // the findIndex + 1 multiples spent here and in the caller's step never exceed
                    // it.
                    if (getMultipleOfRemain() > 1 && currentIndex > 1
                        && currentIndex < subList.size() - 1) {
                        boolean find = false;
                        int findIndex = 0;
                        double totalPrizeOfLessCurrentIndex0 = 0;
                        for (int i = 0; i < currentIndex && i < getMultipleOfRemain(); i++) {
                            if (interrupted) {
                                return;
                            }
                            double v = subList.get(i).peekNextTotalPrize();
                            if (v > totalPrizeOfLessCurrentIndex0) {
                                totalPrizeOfLessCurrentIndex0 = v;
                            }
                            if (totalPrizeOfLessCurrentIndex0
                                - subList.get(i + 1).getTotalPrize() <= maxRange) {
                                find = true;
                                findIndex = i;
                                break;
                            }
                        }
                        if (find) {
                            // Raises the units at positions below findIndex now, re-reading each
                            // position after the previous reorder; the caller's step then raises
                            // findIndex.
                            for (int i = 0; i < findIndex; i++) {
                                currentIndex = i;
                                currentOptimizeItem = subList.get(i);
                                addMultipleToCurrentItem();
                            }
                            currentIndex = findIndex;
                            currentOptimizeItem = subList.get(findIndex);
                        }
                    }
                }
            }
        }
    }

    /**
     * Leftover multiples go to the units tied for the lowest prize, which sit at the start of the
     * sorted array; prizes 1.5, 1.5, 2.0 select the first two.
     */
    private static class OptimizeOfConservative extends BaseOptimizeOfBreakEven {
        private final List<OptimizeItem> list = new ArrayList<OptimizeItem>();

        private OptimizeOfConservative(int amount, List<Item> itemList) {
            super(amount, itemList);
            OptimizeItem minOptimizeItem = getOptimizeItem(0);
            list.add(minOptimizeItem);
            final int count = getOptimizeIteArrayLength();
            for (int i = 1; i < count; i++) {
                OptimizeItem holderItem = getOptimizeItem(i);
                if (holderItem.getItem().getPrizeOfUnit() > minOptimizeItem.getItem().getPrizeOfUnit()) {
                    break;
                }
                list.add(holderItem);
            }
        }

        @Override
        protected List<OptimizeItem> getSpecialOptimizeItemList() {
            return list;
        }
    }

    /**
     * Leftover multiples go to the units tied for the highest prize, collected from the end of the
     * sorted array backwards.
     */
    private static class OptimizeOfDarkHorse extends BaseOptimizeOfBreakEven {
        private final List<OptimizeItem> list = new ArrayList<OptimizeItem>();

        private OptimizeOfDarkHorse(int amount, List<Item> itemList) {
            super(amount, itemList);
            final int max = getOptimizeIteArrayLength();
            OptimizeItem maxOptimizeItem = getOptimizeItem(max - 1);
            list.add(maxOptimizeItem);
            for (int i = max - 2; i >= 0; i--) {
                OptimizeItem item = getOptimizeItem(i);
                if (item.getItem().getPrizeOfUnit() < maxOptimizeItem.getItem().getPrizeOfUnit()) {
                    break;
                }
                list.add(item);
            }
        }

        @Override
        protected List<OptimizeItem> getSpecialOptimizeItemList() {
            return list;
        }
    }

    /**
     * First brings the chosen units up to the amount, then balances the others with the inherited
     * strategy, whose list excludes the chosen positions.
     */
    private static class OptimizeOfBreakEven extends OptimizeOfBalance {
        private final List<OptimizeItem> breakEvenList;

        protected OptimizeOfBreakEven(int amount, List<Item> itemList, List<Integer> breakEvenIndexList) {
            super(amount, itemList, breakEvenIndexList);
            List<OptimizeItem> list = new ArrayList<OptimizeItem>(breakEvenIndexList.size());
            for (Integer index : breakEvenIndexList) {
                list.add(getOptimizeItem(index));
            }
            this.breakEvenList = list;
        }

        @Override
        public int[] optimize() {
            List<OptimizeItem> list = new LinkedList<OptimizeItem>();
            for (OptimizeItem item : breakEvenList) {
                if (item.getTotalPrize() < amount) {
                    list.add(item);
                }
            }
            // Round-robin: each pass takes the head, adds one multiple, and requeues it only while
            // it is still below the amount, so the chosen units rise evenly until each breaks even
            // or the multiples run out.
            while (getMultipleOfRemain() > 0 && !list.isEmpty()) {
                OptimizeItem item = list.remove(0);
                multipleAdd(item, 1);
                if (item.getTotalPrize() < amount) {
                    list.add(item);
                }
            }

            int max = getOptimizeIteArrayLength();
            // When every unit is a break-even unit the balance list is empty, so the rest goes
            // round-robin over all units in prize order, starting at position 0.
            if (breakEvenList.size() == max) {
                int index = 0;
                while (getMultipleOfRemain() > 0) {
                    multipleAdd(getOptimizeItem(index), 1);
                    if (index < max - 1) {
                        index++;
                    } else {
                        index = 0;
                    }
                }
            } else {
                return super.optimize();
            }
            return getResult();
        }
    }
}
