/*
 * Tests JwtTokenUtil's readers against a mock request bound to the current thread. One case
 * supplies plain gateway-style headers and the other only a signed token whose claims carry the
 * user.
 */
package com.bravatec.token.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.JWSObject;
import com.nimbusds.jose.Payload;
import com.nimbusds.jose.crypto.MACSigner;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class JwtTokenUtilTest {

    /**
     * Takes alternating name and value pairs and binds a mock request holding them as the current
     * request; an odd count throws ArrayIndexOutOfBoundsException on the last name.
     */
    public static void request(String... headers) {
        MockHttpServletRequest request = new MockHttpServletRequest();
        for (int i = 0; i < headers.length; i += 2) {
            request.addHeader(headers[i], headers[i + 1]);
        }
        RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
    }

    /**
     * Unbinds the request after each test so it cannot leak into the next test on this thread.
     */
    @AfterEach
    void reset() {
        RequestContextHolder.resetRequestAttributes();
    }

    @Test
    void readsUserFromGatewayHeaders() {
        request("userId", "7", "userName", "bob", "realName", "%E5%BC%A0%E4%B8%89", "realIp", "127.0.0.2");
        assertEquals(7L, JwtTokenUtil.getUserId());
        assertEquals("bob", JwtTokenUtil.getUserName());
        assertEquals("张三", JwtTokenUtil.getRealName());
        assertEquals("127.0.0.2", JwtTokenUtil.getRealIp());
        // With no token header, the token reader is expected to give an empty string, while
        // getOauthToke gives null.
        assertEquals("", JwtTokenUtil.getToken());
        assertNull(JwtTokenUtil.getOauthToke());
    }

    @Test
    void readsUserFromToken() throws Exception {
        // typeId: openssl 以 "<AES_KEY>" 的MD5为密钥AES加密的 42
        JWSObject jws = new JWSObject(new JWSHeader(JWSAlgorithm.HS256), new Payload("{\"typeId\":\"fIE4sW6ZxcxN4f/Ye5vASQ==\","
                + "\"userName\":\"amy\",\"realName\":\"李四\",\"sessionKey\":\"s\",\"googleKey\":\"g\"}"));
        // Nimbus serializes only a signed JWS, so the object is signed before serialize is called.
        jws.sign(new MACSigner(new byte[32]));
        String token = jws.serialize();
        request(JwtTokenUtil.AORTH_TOKEN, token);
        assertEquals(42L, JwtTokenUtil.getUserId());
        assertEquals("amy", JwtTokenUtil.getUserName());
        assertEquals("李四", JwtTokenUtil.getRealName());
        assertEquals("s", JwtTokenUtil.getSessionKey());
        assertEquals("g", JwtTokenUtil.getGoogleKey());
        // No realIp header is sent, so the test expects an empty string rather than null.
        assertEquals("", JwtTokenUtil.getRealIp());
        assertEquals(token, JwtTokenUtil.getToken());
        assertEquals(token, JwtTokenUtil.getOauthToke());
    }
}
