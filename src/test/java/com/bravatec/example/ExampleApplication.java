/*
 * Runs a demo service whose /user endpoint returns the identity that JwtTokenUtil reads. Its
 * /relay endpoint calls this same /user endpoint through a Feign client, so the response shows
 * which headers the RequestInterceptor from AortaTokenConfiguration carried across.
 */
package com.bravatec.example;

import com.bravatec.token.AortaTokenConfiguration;
import com.bravatec.token.utils.JwtTokenUtil;

import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.context.annotation.Import;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 示例应用
 */
@SpringBootApplication
@EnableFeignClients
@Import(AortaTokenConfiguration.class)
@RestController
public class ExampleApplication {
    @Autowired
    private UserClient userClient;

    /**
     * The url points back at this application's own port, 8080 by default, so the client loops to
     * the local /user endpoint.
     */
    @FeignClient(name = "user", url = "http://localhost:${server.port:8080}")
    public interface UserClient {
        @GetMapping("/user")
        List<Object> user();
    }

    @GetMapping("/user")
    public List<Object> user() {
        return Arrays.asList(JwtTokenUtil.getUserId(), JwtTokenUtil.getUserName(), JwtTokenUtil.getRealName(),
                JwtTokenUtil.getRealIp(), JwtTokenUtil.getToken());
    }

    /**
     * Returns what /user saw on the second hop, where only headers the interceptor forwarded are
     * present.
     */
    @GetMapping("/relay")
    public List<Object> relay() {
        return userClient.user();
    }

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }
}
