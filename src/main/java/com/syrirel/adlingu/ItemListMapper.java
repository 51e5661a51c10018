/*
 * Converter typed to map one ExtractVo list to another.
 */
package com.syrirel.adlingu;

import java.util.List;

public interface ItemListMapper extends Converter<List<ExtractVo>, List<ExtractVo>> {
}
