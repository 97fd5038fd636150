/*
 * Builds ApiResponse from fastjson objects and checks how it reads the {id, result: {code, msg,
 * data}} envelope. It covers typed objects and lists found by dotted paths under data, responses
 * with no data or no result, and paging data whose list sits either under a named key or under
 * messageList.
 */
package com.jalnedor.core.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;

import org.junit.Test;

import java.util.List;

public class ApiResponseTest {

    /**
     * A public field lets fastjson fill it without setters.
     */
    public static class Item {
        public String name;
    }

    private static ApiResponse parse(String json) {
        return new ApiResponse(JSON.parseObject(json));
    }

    @Test
    public void readsEnvelopeAndDottedEntities() {
        ApiResponse r = parse("{\"id\":\"7\",\"result\":{\"code\":1000,\"msg\":\"ok\","
                + "\"data\":{\"page\":{\"list\":[{\"name\":\"a\"},{\"name\":\"b\"}]},\"user\":{\"item\":{\"name\":\"c\"}}}}}");
        assertEquals("7", r.getId());
        assertEquals(1000, r.getCode());
        assertEquals("ok", r.getMessage());
        // "page.list" walks data → page → list.
        List<Item> list = r.parseList("page.list", Item.class);
        assertEquals(2, list.size());
        assertEquals("b", list.get(1).name);
        assertEquals("c", r.parseEntity("user.item", Item.class).name);
    }

    @Test
    public void errorCodeWithoutData() {
        ApiResponse r = parse("{\"id\":\"1\",\"result\":{\"code\":1005,\"msg\":\"logged in elsewhere\"}}");
        assertEquals(1005, r.getCode());
        // An error result without data gives null data.
        assertNull(r.getData());
        ApiResponse empty = parse("{\"id\":\"2\"}");
        // With no result object at all, the code is 0.
        assertEquals(0, empty.getCode());
    }

    @Test
    public void pagesReadCountersAndList() {
        ApiResponse r = parse("{\"result\":{\"code\":1000,\"data\":{\"pageNo\":2,\"totalPage\":5,"
                + "\"nextTimestamp\":99,\"goods\":[{\"name\":\"x\"}],\"messageList\":[{\"name\":\"m\"}]}}}");
        // Page counters come from data itself, and the list comes from the named key "goods".
        ApiPageData<Item> page = r.parsePage("goods", Item.class);
        assertEquals(2, page.getPageNo());
        assertEquals(5, page.getTotalPage());
        assertEquals("x", page.getDataList().get(0).name);
        // Without a key, the list is read from messageList, as "m" and not "x" shows.
        assertEquals("m", r.parsePage(Item.class).getDataList().get(0).name);
    }
}
