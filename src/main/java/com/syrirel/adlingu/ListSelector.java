/*
 * Picks one element from a list by strategy and returns it in a new one-element list, or returns
 * null for a null or empty input. The chosen position is written back to index, so it carries into
 * the next call; "prioritize" reuses it while it is still in range.
 */
package com.syrirel.adlingu;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ListSelector implements ItemListMapper{

    public String strategy;

    public Integer index;
    //数据选择器

    @SuppressWarnings("unchecked")
    @Override
    public Object select(Object input) {

        List<Object> src = (List<Object>) input;

        List<Object> list = null;
        if (src != null && src.size() > 0) {
            list = new ArrayList<>();


            int l = src.size();

            // Unrecognized strategies behave like "first".
            switch (strategy) {
                default:
                    index = 0;
                    break;
                case "fix":
                    if (index == null) {
                        //非常严重地配置错误
                        throw new RuntimeException("if you want to using fix model , while you must be setting index value! ");
                    } else {
                        // Clamps into range: with three elements, index 5 becomes 2 and -1 becomes
                        // 0.
                        if (index < l) {//未超出上界
                            if (index < 0) {//超出下界，默认策略
                                index = 0;
                            }
                            //index是合法的
                        } else {
                            index = l - 1;
                        }
                    }
                    break;
                case "prioritize":
                    // Keeps a set index that is in range, else picks the first element.
                    if (index == null || index < 0 || index >= l) {
                        index = 0;
                    }
                    break;
                case "last":
                    index = l - 1;break;
                case "first":
                    index = 0;break;
                case "random":
                    // Uses a fresh Random on each call; the result lies in 0..size-1.
                    index = new Random().nextInt(src.size());
                    break;
            }

            //在这个地方做切分
            list.add(src.get(index));

        }
        return list;
    }
}
