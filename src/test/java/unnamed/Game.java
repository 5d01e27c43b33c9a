package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the MIDlet as MicroEmulator runs it, without a display, presses keys as a player does and
 * reads the game's fields back through the MIDlet's own class loader.
 */
final class Game {

    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5, SOFT1 = -6, SOFT2 = -7, KEY0 = 48;

    private Game() {
    }

    /** Starts the MIDlet (record stores in memory unless the arguments say otherwise) and waits for the title. */
    static void start(String... args) {
        List<String> all = new ArrayList<>(Arrays.asList("--device", "org/microemu/device/large/device.xml"));
        all.addAll(Arrays.asList(args));
        all.add("unnamed.EarthAttacksMars_NK_240x320");
        Headless.main(all.toArray(new String[0]));
        waitFor("the title", () -> get("MenuScreen", "screenState").equals(1));
    }

    /** Starts the MIDlet and opens the main menu from the title. */
    static void toMenu(String... args) {
        start(args);
        key(SELECT);
        waitFor("the main menu", () -> get("MenuScreen", "screenState").equals(2));
    }

    static Object midlet() {
        return MIDletBridge.getCurrentMIDlet();
    }

    static Object canvas() {
        return get("EarthAttacksMars_NK_240x320", "canvas");
    }

    static Object menu() {
        return get(canvas(), "menuScreen");
    }

    static Object screen() {
        return get(canvas(), "gameScreen");
    }

    static Object current() {
        return display().getCurrent();
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    /** Presses and releases a key and returns once the game has handled it. */
    static void key(int code) {
        display().keyPressed(code);
        display().keyReleased(code);
        sync();
    }

    /** Waits until the events queued so far (keys, paints) have been handled. */
    static void sync() {
        CountDownLatch done = new CountDownLatch(1);
        ((Display) get("EarthAttacksMars_NK_240x320", "display")).callSerially(done::countDown);
        waitFor("the event queue", () -> done.getCount() == 0);
    }

    /** A game class as the MIDlet's class loader holds it. */
    static Class<?> type(String name) {
        try {
            return midlet().getClass().getClassLoader().loadClass("unnamed." + name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A field of an object, or a static field when the target is a class name. */
    static Object get(Object target, String name) {
        try {
            return field(target, name).get(target instanceof String ? null : target);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    static void set(Object target, String name, Object value) {
        try {
            field(target, name).set(target instanceof String ? null : target, value);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    static int num(Object target, String name) {
        return ((Number) get(target, name)).intValue();
    }

    /** Calls a method by name and argument count; a class name as target calls a static one. */
    static Object call(Object target, String name, Object... args) {
        Class<?> c = target instanceof String ? type((String) target) : target.getClass();
        for (; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                    try {
                        m.setAccessible(true);
                        return m.invoke(target instanceof String ? null : target, args);
                    } catch (ReflectiveOperationException e) {
                        throw new AssertionError(e);
                    }
                }
            }
        }
        throw new AssertionError("no method " + name);
    }

    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the game run the given number of frames (a frame is about 20 ms). */
    static void frames(int count) {
        try {
            Thread.sleep(count * 20L);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static Field field(Object target, String name) {
        Class<?> c = target instanceof String ? type((String) target) : target.getClass();
        for (; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new AssertionError("no field " + name);
    }
}
