/*
 * Holds a target object and an optional method name so that a method declared on the target's
 * class can be called reflectively later. rebund or setTarget swap the target while keeping the
 * name.
 */
package com.jalrolix.timeep.utils;

import java.lang.reflect.Method;

public class MethodObject {
    private Object target;
    private String methodName;

    /**
     * With no method name, invoke calls a method only when the target's class declares exactly
     * one.
     */
    public static MethodObject function(Object target,Object... args){
        return new MethodObject(target);
    }

    public static MethodObject function(Object target, String methodName, Object... args){
        return new MethodObject(target,methodName);
    }

    /**
     * Looks only at methods declared by the target's own class, not inherited ones; setAccessible
     * lets private methods be called. With a name, the first declared method of that name is used,
     * whatever its parameters. If none matches, m stays null and the resulting
     * NullPointerException is rethrown wrapped, like every other exception, including one thrown
     * by the called method.
     */
    public Object invoke(Object... args){
        Class c = target.getClass();
        try {
            Method[] ms = c.getDeclaredMethods();
            Method m = null;
            // 未指定方法名且只有一个方法时直接调用该方法，否则按方法名查找
            if(methodName == null && ms.length == 1){
                m = ms[0];
            }else{
                // No name with zero or several declared methods, or a name with no declared
                // methods, returns null without calling anything.
                if(methodName == null || ms.length < 1){
                    return null;
                }
                for (Method method : ms) {
                    if(this.methodName.equals(method.getName())){
                        m = method;
                        break;
                    }
                }
            }
            m.setAccessible(true);
            return m.invoke(this.target,args);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }


    public MethodObject(){
        super();
    }

    public MethodObject(Object target){
        super();
        this.target = target;
    }

    public MethodObject(Object target,String methodName){
        super();
        this.target = target;
        this.methodName = methodName;
    }
    public void rebund(Object anothertarget){
        this.target = anothertarget;
    }


    public Object getTarget() {
        return target;
    }

    public void setTarget(Object target) {
        this.target = target;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }



}
