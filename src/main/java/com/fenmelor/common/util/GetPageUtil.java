/*
 * Cuts one page out of a list: getPage clamps the requested page into 1..totalPage, works out the
 * index window and returns it with the clamped page and the page count in a GetPageResult. The
 * three-argument overload returns a view of the caller's list; passing newList true copies the
 * window into its own ArrayList instead.
 */
package com.fenmelor.common.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 根据页数截取部分列表的工具类
 *
 */
public class GetPageUtil
{
    /**
     * 根据页数截取部分列表<br>
     * 会根据页数和每页的项目数量，适当调整页数：<br>
     * 当页数小于1时，会设置页数为1<br>
     * 当页数大于总页数时，会设置页数为总页数
     * @param list 要截取的列表
     * @param page 页数
     * @param pageUnit 每页的项目数
     * @return 部分列表及其页数
     */
    public static <E> GetPageResult<E> getPage( List<E> list , int page , int pageUnit )
    {
        return getPage(list, page, pageUnit, false);
    }
    
    public static <E> GetPageResult<E> getPage( List<E> list , int page , int pageUnit , boolean newList )
    {
        if ( list == null || list.isEmpty() )
        {
            // A null or empty list yields page 0 and totalPage 0 with an empty list, before
            // pageUnit is used; otherwise pageUnit must be positive since it divides.
            return new GetPageResult<E>(0, 0, new ArrayList<E>(0));
        }
        
        int size = list.size();
        // Ceiling division: 25 items at 10 per page gives (25+9)/10 = 3 pages.
        int totalPage = (size + pageUnit - 1) / pageUnit;
        if ( page <= 0 )
        {
            page = 1;
        }
        else if ( page > totalPage )
        {
            page = totalPage;
        }
        
        // Page 5 of 25 items at 10 per page is clamped to 3, giving begin 20 and end 30, which is
        // cut to 25 below.
        int beginIndex = (page - 1) * pageUnit;
        int endIndex = page * pageUnit;
        if ( beginIndex < 0 )
        {
            beginIndex = 0;
        }
        if ( endIndex > size )
        {
            endIndex = size;
        }

        // subList returns a view backed by the source list, so edits through either show in the
        // other.
        List<E> resultList = list.subList(beginIndex, endIndex);
        if ( newList )
        {
            resultList = new ArrayList<E>(resultList);
        }
        return new GetPageResult<E>(page, totalPage, resultList);
    }
    
    public static class GetPageResult<E> implements Serializable
    {
        private static final long serialVersionUID = -3416493443989196031L;
        public final int page;
        public final int totalPage;
        public final List<E> resultList;
        
        public GetPageResult( int page , int totalPage , List<E> resultList )
        {
            this.page = page;
            this.totalPage = totalPage;
            this.resultList = resultList;
        }
    }
    
}
