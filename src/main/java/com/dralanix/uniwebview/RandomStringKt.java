/*
 * Generates short random identifiers as a Kotlin extension on the String companion. Each character
 * is drawn independently with Random.Default, so repeated characters are possible.
 */
package com.dralanix.uniwebview;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.random.Random;
import kotlin.ranges.CharRange;
import kotlin.ranges.IntRange;

public abstract class RandomStringKt {
    // Eight random characters picked from A-Z, a-z and 0-9
    public static final String randomString(StringCompanionObject receiver) {
        // The pool is rebuilt on every call and holds 26 + 26 + 10 = 62 characters.
        List pool = CollectionsKt.plus(CollectionsKt.plus(new CharRange('A', 'Z'), new CharRange('a', 'z')), new CharRange('0', '9'));
        Iterable<Integer> iterable = new IntRange(1, 8);
        // Capacity comes from the range size, which is 8.
        ArrayList picked = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator<Integer> iterator = iterable.iterator();
        while (iterator.hasNext()) {
            ((IntIterator) iterator).nextInt();
            Character character = (Character) CollectionsKt.random(pool, Random.Default);
            picked.add(character);
        }
        // An empty separator, prefix and postfix with limit -1 join every pick, so the result is
        // always exactly eight characters long.
        return CollectionsKt.joinToString(picked, "", "", "", -1, "...", null);
    }
}
