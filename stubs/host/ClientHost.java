/**
 * The client's part of the host (not part of the mod): joins the one client to the host's world and
 * player, routes server packets to the client's receivers, and after each server tick runs the
 * client's queued tasks, renders the entities that have a renderer (recording, not drawing), then
 * draws the HUD and the open screen into the frame image. When the server opens a screen handler for
 * the player, the client shows it as a container view. Commands: screen, press, png, look, close,
 * hud, render.
 */
package host;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1041;
import net.minecraft.class_1263;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1707;
import net.minecraft.class_1714;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_3222;
import net.minecraft.class_3966;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4588;
import net.minecraft.class_4587;
import net.minecraft.class_5617;
import net.minecraft.class_897;
import org.jetbrains.annotations.Nullable;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public final class ClientHost {
    private ClientHost() {}

    /** Full brightness, as packed sky and block light. */
    private static final int LIGHT = 0xF000F0;
    private static final double REACH = 4.0;

    private static final Map<class_1299<?>, Optional<class_897<?>>> renderers = new HashMap<>();
    private static BufferedImage frame, backdrop;
    private static List<String> hudTexts = List.of();
    private static List<String> screenTexts = List.of();
    private static int mouseX = -1, mouseY = -1;
    @Nullable private static class_1703 lastHandler;

    /** Called once the server, worlds and player exist. */
    public static void start(GameHost host) {
        class_310 client = class_310.method_1551();
        client.join(host.getPlayerWorld(), host.getPlayer());
        renderers.clear();
        mouseX = mouseY = -1;
        lastHandler = null;
        ServerPlayNetworking.sentToClient.clear();
        ServerPlayNetworking.clientSink = (channel, buf) -> {
            // Kept (as a copy) for tests, as the default sink does; then read by the client's receiver.
            ServerPlayNetworking.sentToClient.add(new ServerPlayNetworking.Packet(channel, buf.copy()));
            ClientPlayNetworking.receive(channel, buf);
        };
        renderFrame();
    }

    /** Called after each server tick: queued tasks, then the world's entities, HUD and screen. */
    public static void tick(GameHost host) {
        class_310 client = class_310.method_1551();
        client.runTasks();
        followHandledScreen(client, host.getPlayer());
        client.field_1724 = host.getPlayer();
        client.field_1687 = host.getPlayer().method_37908();
        client.field_1765 = crosshairTarget(client);
        renderEntities(client);
        renderFrame();
    }

    // ---- container screens ----

    /** When the server opens a screen handler for the player, the client shows it (as the game's container screen would); when it closes, so does the view. */
    static void followHandledScreen(class_310 client, class_3222 player) {
        class_1703 handler = player.currentScreenHandler;
        if (handler == lastHandler) return;
        lastHandler = handler;
        if (handler != null) client.method_1507(new HandledScreenView(handler, player));
        else if (client.field_1755 instanceof HandledScreenView) client.method_1507(null);
    }

    /** The client's view of an open screen handler: its container's slots and the player's inventory, drawn as item squares. */
    public static final class HandledScreenView extends class_437 {
        private final class_1703 handler;
        private final class_3222 player;

        HandledScreenView(class_1703 handler, class_3222 player) {
            super(class_2561.method_43470(handler instanceof class_1707 c ? "Container, " + c.getRows() + " rows"
                    : handler instanceof class_1714 ? "Crafting" : handler.getClass().getSimpleName()));
            this.handler = handler;
            this.player = player;
        }


        @Override
        public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
            method_25420(ctx);
            class_1263 top = handler.getInventory();
            int topRows = (top.method_5439() + 8) / 9;
            int w = 9 * 18 + 14, h = 20 + topRows * 18 + 14 + 4 * 18 + 10;
            int left = field_22789 / 2 - w / 2, y = field_22790 / 2 - h / 2;
            ctx.method_25294(left, y, left + w, y + h, 0xFFC6C6C6);
            ctx.method_51433(field_22793, field_22785.getString(), left + 7, y + 6, 0xFF404040, false);
            drawSlots(ctx, top, 0, top.method_5439(), left + 7, y + 18);
            class_1661 inv = handler.getPlayerInventory();
            int invY = y + 18 + topRows * 18 + 14;
            drawSlots(ctx, inv, 9, 36, left + 7, invY);
            drawSlots(ctx, inv, 0, 9, left + 7, invY + 3 * 18 + 4);
        }

        private void drawSlots(class_332 ctx, class_1263 inv, int from, int to, int x, int y) {
            for (int i = from; i < to; i++) {
                int sx = x + (i - from) % 9 * 18, sy = y + (i - from) / 9 * 18;
                ctx.method_25294(sx, sy, sx + 18, sy + 18, 0xFF8B8B8B);
                ctx.method_25294(sx + 1, sy + 1, sx + 17, sy + 17, 0xFF373737);
                ctx.method_51427(inv.method_5438(i), sx + 1, sy + 1);
            }
        }

        /** Leaving the view (closed or replaced) closes its handler on the server too. */
        @Override
        public void removed() {
            if (player.currentScreenHandler != handler) return;
            player.closeHandledScreen();
            lastHandler = null;
        }
    }

    // ---- frame ----

    /** What the player would be looking at: the nearest entity whose box the look ray meets within reach, else a miss. */
    static class_239 crosshairTarget(class_310 client) {
        class_3222 player = client.field_1724;
        class_243 eye = new class_243(player.method_23317(), player.method_23320(), player.method_23321());
        class_243 dir = player.method_5720();
        class_1297 best = null;
        double bestT = Double.MAX_VALUE;
        for (class_1297 e : client.field_1687.getEntities()) {
            if (e == player) continue;
            double t = rayHit(eye, dir, e.method_5829());
            if (t >= 0 && t <= REACH && t < bestT) {
                bestT = t;
                best = e;
            }
        }
        if (best != null) {
            return new class_3966(best, new class_243(eye.field_1352 + dir.field_1352 * bestT, eye.field_1351 + dir.field_1351 * bestT, eye.field_1350 + dir.field_1350 * bestT));
        }
        class_243 end = new class_243(eye.field_1352 + dir.field_1352 * REACH, eye.field_1351 + dir.field_1351 * REACH, eye.field_1350 + dir.field_1350 * REACH);
        return new class_239(end) {
            @Override
            public class_240 getType() { return class_240.MISS; }
        };
    }

    /** Distance along the (unit) ray to where it enters the box, 0 if it starts inside, -1 if it misses. */
    private static double rayHit(class_243 o, class_243 d, class_238 box) {
        double[] origin = {o.field_1352, o.field_1351, o.field_1350};
        double[] dir = {d.field_1352, d.field_1351, d.field_1350};
        double[] min = {box.minX, box.minY, box.minZ};
        double[] max = {box.maxX, box.maxY, box.maxZ};
        double near = 0, far = Double.MAX_VALUE;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(dir[i]) < 1e-9) {
                if (origin[i] < min[i] || origin[i] > max[i]) return -1;
                continue;
            }
            double t1 = (min[i] - origin[i]) / dir[i], t2 = (max[i] - origin[i]) / dir[i];
            near = Math.max(near, Math.min(t1, t2));
            far = Math.min(far, Math.max(t1, t2));
            if (near > far) return -1;
        }
        return near;
    }

    /** Runs the registered renderer of every entity in the client's world (they record, nothing is drawn). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static void renderEntities(class_310 client) {
        class_4588 buffer = new class_4588() {};
        for (class_1297 e : client.field_1687.getEntities()) {
            Optional<class_897<?>> renderer = renderers.computeIfAbsent(e.getType(), type -> {
                class_5617 factory = EntityRendererRegistry.get((class_1299) type);
                return factory == null ? Optional.empty() : Optional.of(factory.create(new class_5617.class_5618(client)));
            });
            if (renderer.isEmpty()) continue;
            ((class_897) renderer.get()).render(e, e.method_36454(), 0f, new class_4587(), layer -> buffer, LIGHT);
        }
    }

    /** Draws the frame: the world's stand-in backdrop, the crosshair and HUD callbacks (unless hidden), then the open screen. */
    public static BufferedImage renderFrame() {
        class_310 client = class_310.method_1551();
        class_1041 window = client.method_22683();
        if (frame == null || frame.getWidth() != window.getFramebufferWidth() || frame.getHeight() != window.getFramebufferHeight()) {
            frame = new BufferedImage(window.getFramebufferWidth(), window.getFramebufferHeight(), BufferedImage.TYPE_INT_ARGB);
            backdrop = new BufferedImage(frame.getWidth(), frame.getHeight(), BufferedImage.TYPE_INT_ARGB);
            class_332 sky = new class_332(client, backdrop, window.getScaleFactor());
            int w = sky.getScaledWindowWidth(), h = sky.getScaledWindowHeight();
            sky.method_25296(0, 0, w, h * 3 / 5, 0xFF78A7FF, 0xFFC4DBFF);
            sky.method_25296(0, h * 3 / 5, w, h, 0xFF6DA544, 0xFF4E7F2E);
            sky.dispose();
        }
        // The world is not drawn: a sky and ground backdrop stands in for it.
        backdrop.copyData(frame.getRaster());
        class_332 ctx = new class_332(client, frame, window.getScaleFactor());
        int w = ctx.getScaledWindowWidth(), h = ctx.getScaledWindowHeight();
        if (!client.field_1690.field_1842) {
            ctx.method_25294(w / 2 - 4, h / 2, w / 2 + 5, h / 2 + 1, 0xFFFFFFFF);
            ctx.method_25294(w / 2, h / 2 - 4, w / 2 + 1, h / 2 + 5, 0xFFFFFFFF);
            HudRenderCallback.EVENT.invoker().onHudRender(ctx, 0f);
        }
        int hudCount = ctx.getDrawnTexts().size();
        if (client.field_1755 != null) client.field_1755.method_25394(ctx, mouseX, mouseY, 0f);
        hudTexts = List.copyOf(ctx.getDrawnTexts().subList(0, hudCount));
        screenTexts = List.copyOf(ctx.getDrawnTexts().subList(hudCount, ctx.getDrawnTexts().size()));
        ctx.dispose();
        return frame;
    }


    /** The texts the HUD callbacks drew in the last frame (formatting codes stripped). */
    public static List<String> getHudTexts() { return hudTexts; }

    /** The texts the open screen drew in the last frame (formatting codes stripped). */
    public static List<String> getScreenTexts() { return screenTexts; }

    // ---- actions (the commands call these; tests too) ----

    @Nullable
    public static class_437 currentScreen() {
        return class_310.method_1551().field_1755;
    }

    /** The open screen's buttons, in the order it added them. */
    public static List<class_4185> buttons() {
        List<class_4185> out = new ArrayList<>();
        class_437 screen = currentScreen();
        if (screen == null) return out;
        for (class_364 child : screen.children()) if (child instanceof class_4185 b) out.add(b);
        return out;
    }

    public static String label(class_4185 button) {
        return class_327.stripCodes(button.method_25369().getString()).trim();
    }

    /** The open screen's title and button labels, or "no screen". */
    public static String screenSummary() {
        class_437 screen = currentScreen();
        if (screen == null) return "no screen";
        StringBuilder sb = new StringBuilder("screen \"" + class_327.stripCodes(screen.getTitle().getString()) + "\" (" + screen.getClass().getSimpleName() + ")");
        for (class_4185 b : buttons()) sb.append("\n  [").append(label(b)).append("]");
        return sb.toString();
    }

    /** The open screen's button whose label is the text, else the first that begins with it, else the first that contains it (case ignored), else null. */
    @Nullable
    public static class_4185 findButton(String text) {
        String want = text.trim().toLowerCase();
        for (class_4185 b : buttons()) if (label(b).toLowerCase().equals(want)) return b;
        for (class_4185 b : buttons()) if (label(b).toLowerCase().startsWith(want)) return b;
        for (class_4185 b : buttons()) if (label(b).toLowerCase().contains(want)) return b;
        return null;
    }

    /** Clicks the button's middle through the open screen (as the mouse would), then runs a tick so packets go round; returns the button's label. */
    public static String press(GameHost host, String text) {
        class_437 screen = currentScreen();
        if (screen == null) throw new IllegalStateException("no screen is open");
        class_4185 b = findButton(text);
        if (b == null) throw new IllegalArgumentException("no button \"" + text + "\" on " + class_327.stripCodes(screen.getTitle().getString()));
        mouseX = b.method_46426() + b.method_25368() / 2;
        mouseY = b.method_46427() + b.method_25364() / 2;
        if (!screen.mouseClicked(mouseX, mouseY, 0)) throw new IllegalStateException("the click on \"" + label(b) + "\" was not taken");
        host.tick(1);
        return label(b);
    }

    /** Whether the whole button lies inside the window's scaled area. */
    public static boolean insideWindow(class_4185 b) {
        class_1041 w = class_310.method_1551().method_22683();
        return b.method_46426() >= 0 && b.method_46427() >= 0
                && b.method_46426() + b.method_25368() <= w.method_4486() && b.method_46427() + b.method_25364() <= w.method_4502();
    }

    /** Saves the current frame (drawn afresh) as a PNG; returns the file. */
    public static File savePng(String path) throws IOException {
        File file = new File(path).getAbsoluteFile();
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        ImageIO.write(renderFrame(), "png", file);
        return file;
    }

    /** Turns the player to look at the middle of the nearest Bonfie; returns it, or null when there is none. */
    @Nullable
    public static class_1308 look(GameHost host) {
        class_1308 bonfie = host.nearestBonfie();
        if (bonfie == null) return null;
        class_3222 player = host.getPlayer();
        class_238 box = bonfie.method_5829();
        double dx = (box.minX + box.maxX) / 2 - player.method_23317();
        double dy = (box.minY + box.maxY) / 2 - player.method_23320();
        double dz = (box.minZ + box.maxZ) / 2 - player.method_23321();
        player.method_36456((float) Math.toDegrees(Math.atan2(-dx, dz)));
        player.method_36457((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
        class_310 client = class_310.method_1551();
        client.field_1765 = crosshairTarget(client);
        return bonfie;
    }

    /** Closes the open screen through its own close; false if none was open. */
    public static boolean close() {
        class_437 screen = currentScreen();
        if (screen == null) return false;
        screen.method_25419();
        return true;
    }

    /** The last render of the entity by its GeckoLib renderer, or null. */
    @Nullable
    public static GeoEntityRenderer.Frame lastRender(class_1297 entity) {
        Optional<class_897<?>> r = renderers.get(entity.getType());
        if (r == null || r.isEmpty() || !(r.get() instanceof GeoEntityRenderer<?> geo)) return null;
        return geo.getLastFrame(entity.method_5628());
    }

    // ---- commands ----

    /** Offers a command line the server side does not know; true if handled. */
    public static boolean handle(GameHost host, String[] args) {
        switch (args[0]) {
            case "screen":
                System.out.println(screenSummary());
                return true;
            case "press": {
                if (args.length < 2) {
                    System.out.println("usage: press <button label or its beginning>");
                    return true;
                }
                class_4185 target = findButton(String.join(" ", List.of(args).subList(1, args.length)));
                boolean outside = target != null && !insideWindow(target);
                String pressed = press(host, String.join(" ", List.of(args).subList(1, args.length)));
                class_437 now = currentScreen();
                System.out.println("pressed [" + pressed + "] -> " + (now == null ? "no screen" : "screen \"" + class_327.stripCodes(now.getTitle().getString()) + "\"")
                        + (outside ? " (note: that button lies partly outside the window, where a player could not click it)" : ""));
                return true;
            }
            case "png": {
                if (args.length < 2) {
                    System.out.println("usage: png <file>");
                    return true;
                }
                try {
                    System.out.println("saved " + savePng(args[1]).getPath());
                } catch (IOException e) {
                    System.out.println("could not save " + args[1] + ": " + e.getMessage());
                }
                return true;
            }
            case "look": {
                class_1308 b = look(host);
                if (b == null) {
                    System.out.println("no Bonfie nearby");
                    return true;
                }
                class_239 hit = class_310.method_1551().field_1765;
                boolean onIt = hit instanceof class_3966 eh && eh.method_17782() == b;
                System.out.printf("looking at Bonfie #%d, %.1f blocks away%s%n", b.method_5628(),
                        Math.sqrt(b.method_5858(host.getPlayer())), onIt ? "" : " (out of reach)");
                return true;
            }
            case "close":
                class_437 screen = currentScreen();
                System.out.println(close() ? "closed \"" + class_327.stripCodes(screen.getTitle().getString()) + "\"" : "no screen");
                return true;
            case "hud": {
                renderFrame();
                System.out.println(hudTexts.isEmpty() ? "HUD shows nothing" : "HUD: " + String.join(" | ", hudTexts));
                return true;
            }
            case "render": {
                class_1308 b = host.nearestBonfie();
                GeoEntityRenderer.Frame f = b == null ? null : lastRender(b);
                System.out.println(f == null ? "no Bonfie has been rendered" : describe(f));
                return true;
            }
            default:
                return false;
        }
    }

    private static String describe(GeoEntityRenderer.Frame f) {
        StringBuilder sb = new StringBuilder("Bonfie #" + f.entityId() + " rendered at age " + f.age() + ":");
        for (Map.Entry<String, GeoBone.Pose> e : f.bones().entrySet()) {
            GeoBone.Pose p = e.getValue();
            sb.append(String.format("%n  %s pos %.2f %.2f %.2f rot %.1f %.1f %.1f deg scale %.2f %.2f %.2f%s", e.getKey(),
                    p.posX() + 0f, p.posY() + 0f, p.posZ() + 0f, Math.toDegrees(p.rotX()) + 0d, Math.toDegrees(p.rotY()) + 0d, Math.toDegrees(p.rotZ()) + 0d,
                    p.scaleX(), p.scaleY(), p.scaleZ(), p.hidden() ? " hidden" : ""));
        }
        if (f.items().isEmpty()) sb.append("\n  no item on a bone");
        for (GeoEntityRenderer.HeldItem item : f.items()) {
            sb.append(String.format("%n  item %s on %s (%s) at %.3f %.3f %.3f", item.stack().method_7909().getId(), item.bone(),
                    item.mode(), item.position().x, item.position().y, item.position().z));
        }
        return sb.toString();
    }
}
