package com.dralanix.uniwebview;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import b0.f_2;
import t.j_2;
import t.y_2;
import y.i_2;

public abstract class RandomStringKt {
    // Eight random characters picked from A-Z, a-z and 0-9
    public static final String randomString(i_2 receiver) {
        List pool = j_2.v(j_2.u(new b0.c_2('A', 'Z'), new b0.c_2('a', 'z')), new b0.c_2('0', '9'));
        // The range 1..8 is inclusive, which gives exactly eight picks; the counter value itself
        // is not used.
        Iterable<Integer> iterable = new f_2(1, 8);
        ArrayList picked = new ArrayList<>(j_2.g(iterable, 10));
        Iterator<Integer> iterator = iterable.iterator();
        while (iterator.hasNext()) {
            ((y_2) iterator).nextInt();
            // The pool does not change between picks, so a character can repeat.
            Character character = (Character) j_2.w(pool, a0.c_2.a);
            picked.add(character);
        }
        return j_2.s(picked, "", null, null, 0, null, null, 62, null);
    }
}
