/*
 * Copies the caller's token and user headers from the current servlet request onto each outgoing
 * Feign request, so the downstream service sees the same identity.
 */
package com.bravatec.token.config;

import com.bravatec.token.utils.JwtTokenUtil;

import feign.RequestInterceptor;
import feign.RequestTemplate;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.context.request.RequestContextHolder;

/**
 * Feign调用时传递当前请求的token及用户请求头
 */
public class FeignHeadersInterceptor implements RequestInterceptor {
    /**
     * 需要传递的请求头
     */
    private static final String[] HEADERS = {JwtTokenUtil.AORTH_TOKEN, "userId", "userName", "realName", "realIp"};

    @Override
    public void apply(RequestTemplate template) {
        // Calls made outside a servlet request thread have nothing to copy and leave the template
        // unchanged.
        if (RequestContextHolder.getRequestAttributes() == null) {
            return;
        }
        HttpServletRequest request = JwtTokenUtil.getRequest();
        for (String name : HEADERS) {
            String value = request.getHeader(name);
            // Absent headers are skipped rather than sent empty.
            if (value != null) {
                template.header(name, value);
            }
        }
    }
}
