package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Base64;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

import static stubserver.StubServer.CODE_FAIL;

/**
 * The stand-in server's endpoints for this area. Graphic captchas and SMS codes: ccode/getCode,
 * sxapp/getSmsCode.
 * <p>
 * ccode/getCode makes a key and a 4-character answer, keeps them in {@link StubServer#captchas}
 * and answers with the fields of bean/CCodeBean: key, and bitmaps, one Base64 PNG per character
 * (CCodeView draws them side by side). sxapp/getSmsCode (the request of bean/RCodeBean: mobile,
 * busType, ckey, cvalue) checks the captcha when the request carries one, using up its key either
 * way, then makes a 6-digit code for the phone and keeps it in {@link StubServer#smsCodes}.
 */
final class CodeEndpoints {
    /** Characters of a captcha answer: no 0/O, 1/I/L, which look alike. */
    private static final String CAPTCHA_CHARS = "23456789ABCDEFGHJKMNPQRSTUVWXYZ";
    private static final int CAPTCHA_LENGTH = 4;
    private static final int CHAR_WIDTH = 32;
    private static final int CHAR_HEIGHT = 44;

    private CodeEndpoints() {
    }

    static void register(StubServer server) {
        // 图形验证码: {key, bitmaps}
        server.on("ccode/getCode", request -> {
            String key = UUID.randomUUID().toString().replace("-", "");
            StringBuilder answer = new StringBuilder();
            for (int i = 0; i < CAPTCHA_LENGTH; i++) {
                answer.append(CAPTCHA_CHARS.charAt(server.random.nextInt(CAPTCHA_CHARS.length())));
            }
            server.captchas.put(key, answer.toString());
            server.print("captcha " + key + " = " + answer);
            JsonArray bitmaps = new JsonArray();
            for (int i = 0; i < answer.length(); i++) {
                bitmaps.add(Base64.getEncoder().encodeToString(drawChar(answer.charAt(i), server.random)));
            }
            JsonObject payload = new JsonObject();
            payload.addProperty("key", key);
            payload.add("bitmaps", bitmaps);
            return StubServer.ok(payload);
        });

        // 短信验证码: a new code per request, kept by phone
        server.on("sxapp/getSmsCode", request -> {
            String mobile = request.param("mobile").trim();
            if (mobile.isEmpty()) {
                return StubServer.fail(CODE_FAIL, "请输入手机号");
            }
            if (!StubServer.isPhone(mobile)) {
                return StubServer.fail(CODE_FAIL, "请输入正确的手机号");
            }
            String key = request.param("ckey");
            String value = request.param("cvalue");
            if (!key.isEmpty() || !value.isEmpty()) {
                // a captcha answers once: right or wrong, its key is gone
                String expected = server.captchas.remove(key);
                if (expected == null) {
                    return StubServer.fail(CODE_FAIL, "图形验证码已失效，请重新获取");
                }
                if (!expected.equalsIgnoreCase(value.trim())) {
                    return StubServer.fail(CODE_FAIL, "图形验证码错误");
                }
            }
            String code = String.format("%06d", server.random.nextInt(1000000));
            server.smsCodes.put(mobile, code);
            server.print("sms code for " + mobile + " (busType " + request.param("busType") + "): " + code);
            return StubServer.ok(null);
        });
    }

    /** True when the code is the last one sent to this phone; it then cannot be used again. */
    static boolean useSmsCode(StubServer server, String mobile, String smsCode) {
        String sent = server.smsCodes.get(mobile);
        if (sent == null || smsCode.isEmpty() || !sent.equals(smsCode)) {
            return false;
        }
        server.smsCodes.remove(mobile);
        return true;
    }

    /** One character of a captcha as a PNG: tilted, in a dark colour, over a light ground crossed by noise lines. */
    private static byte[] drawChar(char c, Random random) {
        BufferedImage image = new BufferedImage(CHAR_WIDTH, CHAR_HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        try {
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setColor(new Color(225 + random.nextInt(30), 225 + random.nextInt(30), 225 + random.nextInt(30)));
            g.fillRect(0, 0, CHAR_WIDTH, CHAR_HEIGHT);
            g.setStroke(new BasicStroke(1.2f));
            for (int i = 0; i < 3; i++) {
                g.setColor(new Color(120 + random.nextInt(100), 120 + random.nextInt(100), 120 + random.nextInt(100)));
                g.drawLine(random.nextInt(CHAR_WIDTH), random.nextInt(CHAR_HEIGHT), random.nextInt(CHAR_WIDTH), random.nextInt(CHAR_HEIGHT));
            }
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 28));
            g.setColor(new Color(random.nextInt(120), random.nextInt(120), random.nextInt(120)));
            g.rotate((random.nextDouble() - 0.5) * 0.6, CHAR_WIDTH / 2.0, CHAR_HEIGHT / 2.0);
            int x = (CHAR_WIDTH - g.getFontMetrics().charWidth(c)) / 2;
            g.drawString(String.valueOf(c), x, CHAR_HEIGHT / 2 + 10);
        } finally {
            g.dispose();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
