/*
 * Sorts a list in place by the value of a named no-argument method, read through reflection on
 * each element.
 */
package com.tornerio.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ListSorter<E> {
  
  public void sortByProperty(List<E> list,final String propertyName,
          final String type){
      
      if (list!=null) {
          
           Collections.sort(list, new Comparator<E>() {
               
               public int compare(E object1, E object2) {
                   
                   int ret = 0;
                   try {
                    // The method is looked up on each element's own class, so mixed element types
                    // work as long as each declares a public no-argument method with that name.
                    Method method1=object1.getClass().getMethod(propertyName);
                    Method method2=object2.getClass().getMethod(propertyName);
                    
                    if (type!=null&&"desc".equals(type)) {
                        // Compares toString() results as text, so numbers sort by characters:
                        // ascending puts 10 before 9 because '1' < '9'. "desc" only swaps which
                        // value is on the left.
                        ret=method2.invoke(object2).toString().compareTo(method1.invoke(object1).toString());
                    }else{
                        ret=method1.invoke(object1).toString().compareTo(method2.invoke(object2).toString());
                    }
                } catch (NoSuchMethodException | IllegalAccessException
                        | InvocationTargetException e) {
                }
                // If the method is missing, inaccessible or throws, ret stays 0 and the pair
                // counts as equal.
                return ret;
           }
       });
      
      }
  }
}
