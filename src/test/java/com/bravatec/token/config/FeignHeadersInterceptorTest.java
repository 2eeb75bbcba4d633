/*
 * Checks the RequestInterceptor bean that AortaTokenConfiguration supplies. With no bound request
 * it adds nothing; inside a request it copies the listed headers that are present, unchanged.
 */
package com.bravatec.token.config;

import static com.bravatec.token.utils.JwtTokenUtilTest.request;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravatec.token.AortaTokenConfiguration;

import feign.RequestInterceptor;
import feign.RequestTemplate;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class FeignHeadersInterceptorTest {

    @Test
    void copiesCallerHeadersOnlyInsideRequest() {
        RequestInterceptor interceptor = new AnnotationConfigApplicationContext(AortaTokenConfiguration.class)
                .getBean(RequestInterceptor.class);
        // No request attributes are bound on this thread yet, so the template must stay empty.
        RequestTemplate outside = new RequestTemplate();
        interceptor.apply(outside);
        assertTrue(outside.headers().isEmpty());

        // realIp is not sent, so the expected map must lack it, and the percent-encoded realName
        // passes through undecoded.
        request("aorta-token", "a.b.c", "userId", "7", "userName", "bob", "realName", "%E5%BC%A0");
        RequestTemplate inside = new RequestTemplate();
        interceptor.apply(inside);
        assertEquals(Map.of("aorta-token", List.of("a.b.c"), "userId", List.of("7"), "userName", List.of("bob"),
                "realName", List.of("%E5%BC%A0")), inside.headers());
    }
}
