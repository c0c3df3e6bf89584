/*
 * Holds one message: id, read flag, title, content, time text and a route target map. The id and
 * read flag are boxed Integer and Boolean, so either may be null. Unboxing a null one into int or
 * boolean throws NullPointerException.
 */
package com.bratavik.lottery.member.models;

import java.util.Map;

public class MessageItem {
    private Integer id;
    private Boolean readed;
    private String title;
    private String content;
    private String timeText;
    /**
     * The constructor stores this map reference and the getter returns the same reference, so
     * changes made through getRouteTarget's result show up in this item.
     */
    private  Map<String, Object> routeTarget;

    public MessageItem(Integer id, Boolean readed, String title, String content, String timeText,
            Map<String, Object> routeTarget ){
        this.id = id;
        this.readed = readed;
        this.title = title;
        this.content = content;
        this.timeText = timeText;
        this.routeTarget = routeTarget;
    }

    public Integer getId(){
        return id;
    }

    public Boolean getReaded(){
        return readed;
    }

    public String getTitle(){
        return title;
    }

    public String getContent(){
        return content;
    }

    public String getTimeText(){
        return timeText;
    }
    public  Map<String, Object> getRouteTarget(){
        return routeTarget;
    }
}
