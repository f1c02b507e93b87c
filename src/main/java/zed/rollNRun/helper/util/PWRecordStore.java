package zed.rollNRun.helper.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import zed.rollNRun.ui.MainCanvas;

/**
 * Funciones útiles para el almacenamiento de información en el teléfono.
 */
public class PWRecordStore {
    //Información de usuario.
    public static String alias="";
    public static String aliasToBeCreated="";
    public static String password="";
    public static long firstExecutionTimeStamp=0;

    public static void saveUserDataRS(){
        //UDROL
        try {
            ByteArrayOutputStream baos=new ByteArrayOutputStream();
            DataOutputStream dos=new DataOutputStream(baos);
            
            //Guardar el alias
            dos.write(saveString(alias));
            //Guardar el password
            dos.write(saveString(password));
            //Guardar la fecha de la primera ejecución
            dos.writeLong(firstExecutionTimeStamp);
            //Guardar el idioma al menos para que se salve:
            dos.writeByte(MainCanvas.langId);
            //Write stringBuffered info (unlockedChar & unlockedWold)
            dos.write(saveString(MainCanvas.unlockedChar.toString()));
            dos.write(saveString(MainCanvas.unlockedWorld.toString()));
            //Write other user data:
            dos.writeByte(MainCanvas.selChar);
            dos.writeByte(MainCanvas.selWorld);
            dos.writeBoolean(MainCanvas.firsttime);
            dos.writeInt(MainCanvas.distance);
            dos.writeInt(MainCanvas.coins);
                
            store("udrol",baos);
            dos.close();baos.close();
                
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
    
    //Una función para cargar todos los datos
    public static void loadUserDataRS(){
        
                
        try {
            DataInputStream dis=load("udrol");
            if(dis!=null){
                alias=readString(dis);
                password=readString(dis);
                firstExecutionTimeStamp=dis.readLong();
                MainCanvas.langId=dis.readByte();
                MainCanvas.unlockedChar=new StringBuffer(readString(dis));
                MainCanvas.unlockedWorld=new StringBuffer(readString(dis));
                MainCanvas.selChar=dis.readByte();
                MainCanvas.selWorld=dis.readByte();
                MainCanvas.firsttime=dis.readBoolean();
                MainCanvas.distance=dis.readInt();
                MainCanvas.coins=dis.readInt();
                
                
            }else{
                alias="";
                password="";
                firstExecutionTimeStamp=System.currentTimeMillis();
                MainCanvas.langId=-1;
                saveUserDataRS();
            }
         } catch (Exception ex) {
            //Datos inválidos del usuario => reset
                alias="";
                password="";
                firstExecutionTimeStamp=System.currentTimeMillis();
                MainCanvas.langId=-1;
                saveUserDataRS();
        }
    
    }
   


    /**
     * Borrar una Record Store
     * @param recordStoreName String con el nombre del recordStore a borrar
     */
    public static void deleteRecordStore(String recordStoreName){
        RecordStore db=null;
        try{
            db= RecordStore.openRecordStore(recordStoreName, true);
            RecordEnumeration re= db.enumerateRecords(null,null,false);

            while (re.hasNextElement()) {
                int id= re.nextRecordId();
                db.deleteRecord(id);
            }
            
            //Una Record Store abierta no se puede borrar
            db.closeRecordStore();
            db=null;
            RecordStore.deleteRecordStore(recordStoreName);
        }
        catch(Exception e){
             e.printStackTrace();
             close(db);
        }
    }

    /**
     * Guardar un contenido en una Record Store
     *
     * @param recordStoreName String con el nombre del recordStore a guardar
     * @param baos Stream con los datos a guardar
     */
    public static void store(String recordStoreName, ByteArrayOutputStream baos){
        store(recordStoreName,baos.toByteArray());
            //Liberar el outputStream.
            try{
                baos.close();
            } catch(IOException e){
                e.printStackTrace();
            }

    }

    /**
     * Guardar un contenido en una Record Store
     *
     * @param recordStoreName String con el nombre del recordStore a guardar
     * @param data Array de bytes con los datos a guardar
     */
    public static void store(String recordStoreName, byte[] data){
        RecordStore db=null;
        try{
            db= RecordStore.openRecordStore(recordStoreName, true);
            // Probablemente habrá que borrarlos antes.
            RecordEnumeration re= db.enumerateRecords(null,null,false);

            while (re.hasNextElement()) {
                int id= re.nextRecordId();
                db.deleteRecord(id);
            }
            
            //Encriptación de los datos:
            byte[] b=xteaEncrypt(data);
            db.addRecord(b, 0, b.length);
            db.closeRecordStore();
        }
        catch(Exception e){
            e.printStackTrace();
            close(db);
        }
    }

    /**
     * Cargar un contenido en una Record Store
     *
     * @param recordStoreName String con el nombre del recordStore a guardar
     * @return DataInputStream con el primer registro
     */
    public static DataInputStream load(String recordStoreName) {        
        RecordStore db=null;
        try {
            db= RecordStore.openRecordStore(recordStoreName, false);
            RecordEnumeration re= db.enumerateRecords(null,null,false);
            DataInputStream dis=null;
            
            //Desencriptación de los datos:
            ByteArrayInputStream bais= new ByteArrayInputStream(xteaDecrypt(re.nextRecord()));
            dis=new DataInputStream(bais);
            
            db.closeRecordStore();
            return dis;
            
        } catch (Exception e) {
           close(db);
           return null;
        }        
    }

    //Cerrar una Record Store que ha quedado abierta tras un error
    private static void close(RecordStore db){
        try{
            if(db!=null)
                db.closeRecordStore();
        } catch(Exception e){
        }
    }
    
     public static String readString(ByteArrayInputStream bais){
        
        String aux=null;
        try {
            DataInputStream dis=new DataInputStream(bais);
        aux= readString(dis);
                    dis.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        
        return aux;
    }

    public static String readString(DataInputStream dis){
        try {
            int lenght=dis.readUnsignedByte();
            if(lenght>0){
                byte[] bAux=new byte[lenght];
                for(int i=0;i<lenght;i++){
                    bAux[i]=dis.readByte();
                }
                
                return new String(bAux, "UTF-8");
            }else{
                return "";
            }
        } catch (Exception ex) {
            return "";
        }
    }

    public static byte[] saveString(String str){
        if(str==null)
            str="";

        byte[] tmp;
        try {
            tmp = str.getBytes("UTF-8");
        } catch (Exception ex) {
            tmp = str.getBytes();
        }

        byte[] bAux=new byte[tmp.length+1];
        bAux[0]=(byte)tmp.length;
        for(int i=0;i<tmp.length;i++){
            bAux[i+1]=(byte)tmp[i];
        }
        return bAux;
    }
    
    
    
    /**
     *  Encriptación con un algoritmo sencillo (XTEA).
     */
    
    //Constantes
    static final int XTEA_DELTA = 0x9e3779b9;
    
    
    static int[] xteaKey=new int[]{0x11111111,0x22222222,0x33333333,0x44444444};
    
     public static final byte[] xteaEncrypt(byte[] in){
         int blocks=in.length/8;
         int rest=in.length%8;
         
         if(rest>0)
            blocks++;
        
        byte[] source=new byte[blocks*8];
        byte[] result=new byte[source.length];
        
        System.arraycopy(in,0, source, 0,in.length);
        
        //Por ahora solo hay que hacerlo en saltitos de 8 bytes, 
        //tal y como dice la especificación del algoritmo
        for(int i=0;i<blocks;i++){
            System.arraycopy(engineCrypt(source, i*8,false),0, result,i*8,8);
        }
        return result;
    }
     
    static final byte[] engineCrypt(byte[] source,int offset,boolean decrypt){
        int v0=source[offset++]&0x000000FF | (source[offset++]&0x000000FF)<<8 | (source[offset++]&0x000000FF)<<16 | (source[offset++])<<24;
        int v1=source[offset++]&0x000000FF | (source[offset++]&0x000000FF)<<8 | (source[offset++]&0x000000FF)<<16 | (source[offset++])<<24;
        int n=32;
        
        if(!decrypt){
            int sum=0;
            while (n-- > 0) { 
                v0 += ((v1 << 4 ^ v1 >> 5) + v1) ^ (sum + xteaKey[sum & 3]); 
                sum += XTEA_DELTA; 
                v1 += ((v0 << 4 ^ v0 >> 5) + v0) ^ (sum + xteaKey[(sum >> 11) & 3]); 
            }
        } else{
            int sum=-957401312;
            while (n-- > 0) { 
                v1 -= ((v0 << 4 ^ v0>>5) + v0) ^ (sum + xteaKey[(sum >> 11) & 3]);
                sum -= XTEA_DELTA;
                v0 -= ((v1 << 4 ^ v1>>5) + v1) ^ (sum + xteaKey[sum & 3]);

            }
        }
        
        byte[] result=new byte[8];
        int desp=0;
        result[desp++]=(byte)v0;
        result[desp++]=(byte)(v0>>>8);
        result[desp++]=(byte)(v0>>>16);
        result[desp++]=(byte)(v0>>>24);
        
        result[desp++]=(byte)v1;
        result[desp++]=(byte)(v1>>>8);
        result[desp++]=(byte)(v1>>>16);
        result[desp++]=(byte)(v1>>>24);
                    return result;
        
    }
    
    public static byte[] xteaDecrypt(byte[] in){
        byte[] result=new byte[in.length];
        int blocks=in.length/8;
        
                
        //Por ahora solo hay que hacerlo en saltitos de 8 bytes, 
        //tal y como dice la especificación del algoritmo
        for(int i=0;i<blocks;i++){
            System.arraycopy(engineCrypt(in, i*8,true),0, result,i*8,8);
        }
        
        return result;
    }
        
    
     public static final String byteArrayToHexString(final byte[] b,boolean spaced)
        {
            StringBuffer sb = new StringBuffer(b.length * 2);
            int i;

            for (i = 0; i < b.length; i++)
            {
                    int v = b[i] & 0xff;
                    if (v < 16)
                    {
                            sb.append('0');
                    }
                    sb.append(Integer.toHexString(v));
                    
                    if(spaced)
                            sb.append(' ');
            }

            return sb.toString().toUpperCase();
        }
    
}
