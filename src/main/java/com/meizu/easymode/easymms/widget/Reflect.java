/*
 * Reaches popup objects of list popups and the RecipientEdit views through reflection, and builds
 * contact query URIs carrying a request_mimes parameter. Each getter first looks for a declared
 * no-argument accessor on the object's own class. If that class lacks it, the getter walks the
 * superclasses and returns the first non-null result. Exceptions are printed and swallowed. Every
 * getter but getHeaderView then falls back to reading a named field through field(), and results
 * are null when neither route yields a value.
 */
package com.meizu.easymode.easymms.widget;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Reflect {
    private Reflect() {

    }

    /**
     * Created on the first getInstance call; the class holds no other state, so callers share it
     * freely.
     */
    private static Reflect mInstance;

    public static Reflect getInstance() {
        if (mInstance == null) {
            mInstance = new Reflect();
        }

        return mInstance;
    }

    @SuppressWarnings("rawtypes")
    public ListPopupWindow getPopup(RecipientEdit obj) {
        ListPopupWindow popup = null;
        Class clazz = obj.getClass();
        Method method;
        try {
            // getDeclaredMethod sees only methods declared by that exact class, private ones
            // included, so an inherited accessor is found only in the walk below.
            method = clazz.getDeclaredMethod("getPopup");
            if (method != null) {
                popup = (ListPopupWindow) method.invoke(obj);
            }
        } catch (NoSuchMethodException e) {
            Class superClz = clazz;
            // Stops at the first class whose accessor returns non-null; a null result keeps
            // climbing until Object.
            while (superClz != Object.class) {
                try {
                    method = superClz.getDeclaredMethod("getPopup");
                    if (method != null) {
                        popup = (ListPopupWindow) method.invoke(obj);
                        if (popup != null) {
                            return popup;
                        }
                    }
                } catch (NoSuchMethodException e1) {
                    e1.printStackTrace();
                } catch (InvocationTargetException e1) {
                    e1.printStackTrace();
                } catch (IllegalAccessException e1) {
                    e1.printStackTrace();
                }
                superClz = superClz.getSuperclass();
            }
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Stock Android has no getPopup accessor: the popup is the framework's mPopup field.
        return popup != null ? popup : (ListPopupWindow) field(obj, "mPopup");
    }

    @SuppressWarnings("rawtypes")
    public ListPopupWindow getPopup(RecipientEdit.RecipientAutoCompleteTextView obj) {
        ListPopupWindow popup = null;
        Class clazz = obj.getClass();
        Method method;
        try {
            method = clazz.getDeclaredMethod("getPopup");
            if (method != null) {
                popup = (ListPopupWindow) method.invoke(obj);
            }
        } catch (NoSuchMethodException e) {
            Class superClz = clazz;
            while (superClz != Object.class) {
                try {
                    method = superClz.getDeclaredMethod("getPopup");
                    if (method != null) {
                        popup = (ListPopupWindow) method.invoke(obj);
                        if (popup != null) {
                            return popup;
                        }
                    }
                } catch (NoSuchMethodException e1) {
                    e1.printStackTrace();
                } catch (InvocationTargetException e1) {
                    e1.printStackTrace();
                } catch (IllegalAccessException e1) {
                    e1.printStackTrace();
                }
                superClz = superClz.getSuperclass();
            }
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return popup != null ? popup : (ListPopupWindow) field(obj, "mPopup");
    }

    /**
     * Gets the PopupWindow held by a ListPopupWindow through getPopupWindow, otherwise through its
     * mPopup field.
     */
    public PopupWindow getPopupWindow(ListPopupWindow obj) {
        PopupWindow popupWindow = null;
        Class clazz = obj.getClass();
        Method method;
        try {
            method = clazz.getDeclaredMethod("getPopupWindow");
            if (method != null) {
                popupWindow = (PopupWindow) method.invoke(obj);
            }
        } catch (NoSuchMethodException e) {
            Class superClz = clazz;
            while (superClz != Object.class) {
                try {
                    method = superClz.getDeclaredMethod("getPopupWindow");
                    if (method != null) {
                        popupWindow = (PopupWindow) method.invoke(obj);
                        if (popupWindow != null) {
                            return popupWindow;
                        }
                    }
                } catch (NoSuchMethodException e1) {
                    e1.printStackTrace();
                } catch (InvocationTargetException e1) {
                    e1.printStackTrace();
                } catch (IllegalAccessException e1) {
                    e1.printStackTrace();
                }
                superClz = superClz.getSuperclass();
            }
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return popupWindow != null ? popupWindow : (PopupWindow) field(obj, "mPopup");
    }

    /**
     * Has no field fallback, so it returns null unless some class in the hierarchy declares
     * getHeaderView and the call returns a view.
     */
    public View getHeaderView(ListPopupWindow obj) {
        View headerView = null;
        Class clazz = obj.getClass();
        Method method;
        try {
            method = clazz.getDeclaredMethod("getHeaderView");
            if (method != null) {
                headerView = (View) method.invoke(obj);
            }
        } catch (NoSuchMethodException e) {
            Class superClz = clazz;
            while (superClz != Object.class) {
                try {
                    method = superClz.getDeclaredMethod("getHeaderView");
                    if (method != null) {
                        headerView = (View) method.invoke(obj);
                        if (headerView != null) {
                            return headerView;
                        }
                    }
                } catch (NoSuchMethodException e1) {
                    e1.printStackTrace();
                } catch (InvocationTargetException e1) {
                    e1.printStackTrace();
                } catch (IllegalAccessException e1) {
                    e1.printStackTrace();
                }
                superClz = superClz.getSuperclass();
            }
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return headerView;
    }

    /**
     * Gets the popup's view through getPopupView, otherwise through the mBackgroundView field.
     */
    public View getPopupView(PopupWindow obj) {
        View contentView = null;
        Class clazz = obj.getClass();
        Method method;
        try {
            method = clazz.getDeclaredMethod("getPopupView");
            if (method != null) {
                contentView = (View) method.invoke(obj);
            }
        } catch (NoSuchMethodException e) {
            Class superClz = clazz;
            while (superClz != Object.class) {
                try {
                    method = superClz.getDeclaredMethod("getPopupView");
                    if (method != null) {
                        contentView = (View) method.invoke(obj);
                        if (contentView != null) {
                            return contentView;
                        }
                    }
                } catch (NoSuchMethodException e1) {
                    e1.printStackTrace();
                } catch (InvocationTargetException e1) {
                    e1.printStackTrace();
                } catch (IllegalAccessException e1) {
                    e1.printStackTrace();
                }
                superClz = superClz.getSuperclass();
            }
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return contentView != null ? contentView : (View) field(obj, "mBackgroundView");
    }

    /**
     * The value of the named field, declared in the object's class or a superclass; null when
     * there is none.
     */
    private static Object field(Object obj, String name) {
        // Walks from the runtime class up to but not including Object; a field in a subclass hides
        // a same-named field further up.
        for (Class clazz = obj.getClass(); clazz != Object.class; clazz = clazz.getSuperclass()) {
            try {
                Field field = clazz.getDeclaredField(name);
                // setAccessible lets private fields be read; an access failure is treated like a
                // missing field and the search continues upward.
                field.setAccessible(true);
                return field.get(obj);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                // not declared here: look in the superclass
            }
        }
        return null;
    }

    /**
     * Maps known contact data MIME types to short names and appends them as one request_mimes
     * query parameter.
     */
    public static Uri buildUriWithRequestMimetypes(Uri baseUri, String[] requestmime) {
        if (requestmime == null || requestmime.length < 1) {
            // A null or empty array leaves the URI unchanged.
            return baseUri;
        }
        Uri uri = baseUri;

        String req = "";
        StringBuilder mimeStr = new StringBuilder();
        // Example: phone_v2, an unknown type, then email_v2 give "phone;email"; unknown types are
        // skipped.
        for (String str : requestmime) {
            // The separator goes only between known names.
            String separator = mimeStr.length() > 0 ? ";" : "";
            if (TextUtils.equals("vnd.android.cursor.item/phone_v2", str)) {
                mimeStr.append(separator).append("phone");
            } else if (TextUtils.equals("vnd.android.cursor.item/email_v2", str)) {
                mimeStr.append(separator).append("email");
            } else if (TextUtils.equals("vnd.android.cursor.item/social_profile", str)) {
                mimeStr.append(separator).append("social_profile");
            }

        }
        // When no requested type is known, baseUri is returned unchanged.
        if (mimeStr.length() > 0) {
            req = mimeStr.toString();
            uri = baseUri.buildUpon().appendQueryParameter("request_mimes", req).build();
        }

        return uri;
    }
}
