package com.example.Assistant.utils;

import com.example.Assistant.SearchEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 列表搜索工具类
 */

public class ListSearchUtils {

    /**
     * 根据参数匹配名称（部分匹配）
     * @param param 匹配的参数
     * @param list 需要筛选的集合
     * @param <T>
     * @return 筛选后的集合
     */
    public static <T extends SearchEntity> List<T> searchPartialMatchForName(String param, List<T> list){
        List<T> data = new ArrayList<>();
        // param is quoted before compiling, so '.', '(' and the like match literally. No flags
        // are set, so matching is case-sensitive.
        Pattern pattern = Pattern.compile(Pattern.quote(param));
        for(int i = 0; i<list.size();i++){
            java.util.regex.Matcher matcher = pattern.matcher(list.get(i).getName());
            // find() accepts a match anywhere, so "ab" keeps "cabd".
            boolean result = matcher.find();
            if (result){
                data.add(list.get(i));
            }
        }
        return data;
    }

    /**
     * 根据参数匹配名称（完全匹配）
     * @param param 匹配的参数
     * @param list 需要筛选的集合
     * @param <T> 实现Search接口的实体
     * @return 筛选后的集合
     */
    public static <T extends SearchEntity> List<T> searchFullMatchForName(String param, List<T> list){
        List<T> data = new ArrayList<>();
        Pattern pattern = Pattern.compile(Pattern.quote(param));
        for(int i = 0; i<list.size();i++){
            java.util.regex.Matcher matcher = pattern.matcher(list.get(i).getName());
            // matches() needs the whole name, so "ab" keeps "ab" but not "cab".
            boolean result = matcher.matches();
            if (result){
                data.add(list.get(i));
            }
        }
        return data;
    }

}
