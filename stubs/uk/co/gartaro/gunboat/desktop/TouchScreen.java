package uk.co.gartaro.gunboat.desktop;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Keys;

/**
 * Stand-in for the phone's multi-touch screen, which the desktop lacks. Every Input call goes on
 * to the backend's input, which reports the mouse as pointer 0, except for two more pointers:
 * while LEFT is held, pointer 1 touches the window's left edge, and while RIGHT is held, pointer 2
 * touches its right edge, both at mid-height.
 */
public class TouchScreen implements InvocationHandler {

	private final Input input;

	private TouchScreen(Input input) {
		this.input = input;
	}

	/**
	 * Replaces Gdx.input with the stand-in; call it once the backend has set its own input.
	 */
	public static void install() {
		Gdx.input = (Input) Proxy.newProxyInstance(Input.class.getClassLoader(), new Class<?>[] { Input.class }, new TouchScreen(Gdx.input));
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		int pointer = args != null && args.length == 1 && args[0] instanceof Integer ? (Integer) args[0] : 0;
		String name = method.getName();
		if ((pointer == 1 || pointer == 2) && (name.equals("isTouched") || name.equals("getX") || name.equals("getY"))) {
			if (name.equals("isTouched")) return input.isKeyPressed(pointer == 1 ? Keys.LEFT : Keys.RIGHT);
			if (name.equals("getX")) return pointer == 1 ? 0 : Gdx.graphics.getWidth() - 1;
			return Gdx.graphics.getHeight() / 2;
		}
		try {
			return method.invoke(input, args);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}

}
